/*
 * Static ids for nto1's toast and item-choice layouts, their views and the payment result images.
 * All stay 0 until BwRHelper.init fills them, and a name missing from the app's resources stays 0.
 */
package com.bw.gamecomb.nto1.util;

/**
 * The ids of nto1's resources, filled by name through BwRHelper.init.
 */
public class BwR {
    public static final class layout {
        public static int bw_toastshow;
        public static int dialog_choose_item;
    }

    public static final class id {
        public static int bw_logintoastlayout;
        public static int bw_loginlinearlayout;
        public static int bw_logintoasttext;
        public static int pay_image;
        public static int btn_ok;
        public static int btn_cancel;
    }

    public static final class drawable {
        public static int pay_ok;
        public static int pay_fail;
    }
}
