/*
 * One static JSON string, set when the class loads, holds the settings. SdkSession and
 * ExampleStart parse its server entry each time they need it.
 */
package com.bw.gamecomb.stub.impl;

/**
 * The game's SDK settings: the plug-ins, the channel-first rules and SMS-pay limits used when the
 * server gives none, and the GameComb server address (the system property gamecomb.server overrides it).
 */
public class SdkConfig {

    public static String args_json;

    static {
        args_json=
"{\"plugins\":[\"ctengxuny\",\"smwyouxijidi\"],\"channelFirst\":{\"北京\":{\"mmFirst\":false,\"M\":[\"gold\"]}},\"operatorsLimit\":{\"smwyouxijidi\":60},\"server\":\"http://127.0.0.1:8090\"}"
;
    }
}
