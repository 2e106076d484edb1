/*
 * Keeps the latest channelFirst settings in one static map from region to rules. It answers
 * whether a carrier type lists an item in a region, and whether mmFirst is set there. toMap must
 * run before the lookups, or they all answer false.
 */
package com.bw.gamecomb.nto1;

import com.bw.gamecomb.nto1.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channelFirst data, keyed by the SIM region that IccidUtil reads:
 * {"<region>":{"mmFirst":true,"M":["<item>",...],"U":[...],"T":[...]}}. Each carrier type lists the
 * items that go to the carrier first in that region; mmFirst puts mm before youxijidi there.
 */
class PaymentTypesInfo {
    private static final Map<String, JSONObject> regions = new HashMap<String, JSONObject>();

    static void toMap(String json) {
        // The map is cleared first so that new text replaces the old regions rather than adding to
        // them.
        regions.clear();
        try {
            JSONObject all = new JSONObject(json);
            for (Iterator<String> it = all.keys(); it.hasNext();) {
                String region = it.next();
                regions.put(region, all.getJSONObject(region));
            }
        } catch (JSONException e) {
            LogUtil.log("channelFirst unreadable: " + json);
        }
    }

    static boolean getCarrierOperatorFirst(String region, String payType, String operatorType) {
        JSONObject rules = regions.get(region);
        // An unknown or null region, or a carrier type with no list, gives no items and so false.
        // With 北京 {"M":["gold"]}, gold under M is true and gold under U is false.
        JSONArray items = rules == null ? null : rules.optJSONArray(operatorType);
        for (int i = 0; items != null && i < items.length(); i++) {
            if (items.optString(i).equals(payType)) {
                return true;
            }
        }
        return false;
    }

    static boolean getMMFirst(String region) {
        JSONObject rules = regions.get(region);
        // A region without the flag, or one not known, counts as false.
        return rules != null && rules.optBoolean("mmFirst");
    }
}
