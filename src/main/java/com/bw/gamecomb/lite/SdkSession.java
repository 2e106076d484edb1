/*
 * One shared object, created when the class loads, holds the values GameCombSDKBase.init records.
 * Tasks and helpers read them later, including from background threads.
 */
package com.bw.gamecomb.lite;

import android.content.Context;

import com.bw.gamecomb.stub.impl.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the host's init gave (game id, channel id, the app's context), where every plug-in reaches it.
 */
public class SdkSession {
    private static final SdkSession instance = new SdkSession();

    public Context context;
    public String gameId;
    public String channelId;

    public static SdkSession getInstance() {
        return instance;
    }

    /** The prefix of the SDK's SharedPreferences names. */
    public String getPrefsPrefix() {
        // With game id 244 the prefix is gamecomb_244_; before init it reads gamecomb_null_.
        return "gamecomb_" + gameId + "_";
    }

    /** The GameComb server: the system property gamecomb.server, else SdkConfig's "server". */
    public String getServerUrl() {
        try {
            return System.getProperty("gamecomb.server", new JSONObject(SdkConfig.args_json).getString("server"));
        } catch (JSONException e) {
            return null;
        }
    }
}
