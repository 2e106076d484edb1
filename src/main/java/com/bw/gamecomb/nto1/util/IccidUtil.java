/*
 * Keeps one code-to-province table per carrier, built from the code strings below, and reads a
 * fixed slice of an ICCID as the key. init must run before load, which must run before any parse
 * call, or the tables are null; calling init again empties them.
 */
package com.bw.gamecomb.nto1.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the SIM's region (its province) out of each carrier's ICCID layout:
 * China Mobile 898600MFSS..., the province code SS at digits 9-10;
 * China Unicom 898601YY8SS..., the province code SS at digits 10-11;
 * China Telecom 898603M or 898611M, then the last three digits of the province capital's area code
 * at digits 8-10. A serial too short, or a code not in the table, has no region (null).
 */
public class IccidUtil {
    /**
     * Each entry is a numeric code followed directly by the province name, with entries split by
     * single spaces.
     */
    private static final String MOBILE_CODES = "01北京 02天津 03河北 04山西 05内蒙古 06辽宁 07吉林 08黑龙江 09上海 10江苏 11浙江 12安徽 13福建 14江西 15山东 16河南"
            + " 17湖北 18湖南 19广东 20广西 21海南 22四川 23贵州 24云南 25西藏 26陕西 27甘肃 28青海 29宁夏 30新疆 31重庆";
    private static final String UNICOM_CODES = "10内蒙古 11北京 13天津 17山东 18河北 19山西 30安徽 31上海 34江苏 36浙江 38福建 50海南 51广东 59广西 70青海"
            + " 71湖北 74湖南 75江西 76河南 79西藏 81四川 83重庆 84陕西 85贵州 86云南 87甘肃 88宁夏 89新疆 90吉林 91辽宁 97黑龙江";
    private static final String TELECOM_CODES = "010北京 022天津 311河北 351山西 471内蒙古 024辽宁 431吉林 451黑龙江 021上海 025江苏 571浙江 551安徽 591福建"
            + " 791江西 531山东 371河南 027湖北 731湖南 020广东 771广西 898海南 028四川 851贵州 871云南 891西藏 029陕西 931甘肃 971青海 951宁夏 991新疆 023重庆";

    private static Map<String, String> mobile;
    private static Map<String, String> unicom;
    private static Map<String, String> telecom;

    /** Makes the empty code tables. */
    public static void init() {
        mobile = new HashMap<String, String>();
        unicom = new HashMap<String, String>();
        telecom = new HashMap<String, String>();
    }

    /** Fills the code tables. */
    public static void load() {
        fill(mobile, MOBILE_CODES);
        fill(unicom, UNICOM_CODES);
        fill(telecom, TELECOM_CODES);
    }

    public static String parseMobile(String iccid) {
        // These are characters 8 and 9, counted from 0, so a mobile serial with "01" there gives
        // 北京.
        return region(mobile, iccid, 8, 10);
    }

    public static String parseUnicom(String iccid) {
        return region(unicom, iccid, 9, 11);
    }

    public static String parseTelecom(String iccid) {
        // Three characters, kept as text so that a code such as 010 keeps its leading zero.
        return region(telecom, iccid, 7, 10);
    }

    private static void fill(Map<String, String> table, String codes) {
        for (String entry : codes.split(" ")) {
            // Removes every non-digit, so "01北京" leaves the code "01", and the name starts right
            // after it.
            String code = entry.replaceAll("\\D", "");
            table.put(code, entry.substring(code.length()));
        }
    }

    private static String region(Map<String, String> table, String iccid, int from, int to) {
        // A serial shorter than the slice's end gives null instead of an index error.
        return iccid == null || iccid.length() < to ? null : table.get(iccid.substring(from, to));
    }
}
