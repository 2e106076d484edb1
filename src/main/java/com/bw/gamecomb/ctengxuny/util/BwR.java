/*
 * Each id stays 0 until BwRHelper.init looks it up, with the nested class name giving the resource
 * type.
 */
package com.bw.gamecomb.ctengxuny.util;

/**
 * The ids of ctengxuny's resources, filled by name through BwRHelper.init.
 */
public class BwR {
    public static final class layout {
        public static int tengxun_login;
    }

    public static final class id {
        public static int tengxun_wx;
        public static int tengxun_qq;
    }
}
