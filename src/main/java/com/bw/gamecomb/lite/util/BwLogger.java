/*
 * Writes every SDK message at info level under the tag GCSDK.
 */
package com.bw.gamecomb.lite.util;

import android.util.Log;

/**
 * The SDK's log line.
 */
public class BwLogger {
    public static void log(String msg) {
        Log.i("GCSDK", msg);
    }
}
