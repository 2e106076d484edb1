package com.bw.gamecomb.nto1.util;

import com.bw.gamecomb.lite.util.BwLogger;

/**
 * nto1's log line: the SDK's BwLogger under nto1's name.
 */
public class LogUtil extends BwLogger {
}
