/*
 * Reads the SIM's IMSI and serial and the network state through the system services of the
 * session's context. SdkSession must therefore be filled by init before the SIM calls.
 */
package com.bw.gamecomb.lite.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.bw.gamecomb.lite.SdkSession;

/**
 * The device facts that the SDK routes by.
 */
public class SDKHelper {

    /** The SIM's IMSI, or null when there is none or it may not be read. */
    public static String getUUID() {
        try {
            return telephony().getSubscriberId();
        } catch (SecurityException e) {
            // Reading the IMSI can be refused for lack of permission; that refusal becomes null
            // rather than an exception.
            return null;
        }
    }

    /** The SIM serial (ICCID), or "" when there is none or it may not be read. */
    public static String getICCID() {
        try {
            String iccid = telephony().getSimSerialNumber();
            // Unlike getUUID, this never returns null, so callers can parse it directly; a serial
            // that is too short then gets no region from IccidUtil.
            return iccid == null ? "" : iccid;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) SdkSession.getInstance().context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
