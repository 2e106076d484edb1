/*
 * Holds the channel configuration as one JSON string, which GameCombSDKSub.loadConfig parses
 * during init.
 */
package com.bw.gamecomb.ctengxuny;

public class Nto1SdkConfig {

    public static final String args_json;

    static {
        args_json=
"{\"cid\":\"1324\",\"gid\":\"244\",\"isNeedLogin\":\"true\",\"midasappKey\":\"MIDAS_APP_KEY_PLACEHOLDER\",\"paytypesupported\":\"1\",\"qqAppId\":\"QQ_APP_ID_PLACEHOLDER\",\"wxAppId\":\"WX_APP_ID_PLACEHOLDER\"}"
;
    }
}
