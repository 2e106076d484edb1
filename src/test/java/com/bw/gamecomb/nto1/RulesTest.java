/*
 * Tests the static helpers nto1 routes by, with no server or SDK. IccidUtil, after init() and
 * load(), maps an ICCID to a region for each carrier. PaymentTypesInfo is filled by toMap() from
 * channelFirst-style JSON, and its lookups then answer by region, item and carrier letter.
 * PaymentTypesInfo keeps the last map it was given, so the order of steps in the second test
 * matters.
 */
package com.bw.gamecomb.nto1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bw.gamecomb.nto1.util.IccidUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The region and channel-first rules that nto1 routes pays by.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void iccidUtilReadsEachCarriersRegion() {
        // Both run, in this order, before any parse below.
        IccidUtil.init();
        IccidUtil.load();
        assertEquals("北京", IccidUtil.parseMobile("89860010011234567890"));
        assertEquals("重庆", IccidUtil.parseMobile("89860010311234567890"));
        assertEquals("广东", IccidUtil.parseUnicom("89860115851123456789"));
        assertEquals("河北", IccidUtil.parseTelecom("89860313111234567890"));
        assertEquals("北京", IccidUtil.parseTelecom("89860310101234567890"));
        // An unknown region code, too-short input and empty input are each expected to give null
        // rather than a region or an exception.
        assertNull(IccidUtil.parseMobile("89860010991234567890"));
        assertNull(IccidUtil.parseUnicom("8986011"));
        assertNull(IccidUtil.parseTelecom(""));
    }

    @Test
    public void paymentTypesInfoSaysWhatGoesToTheCarrierFirst() {
        // Each region maps to an optional mmFirst flag and to item lists under the carrier letters
        // M, U or T. An item is carrier-first only under the letter asked for, as the gold/U case
        // below shows.
        PaymentTypesInfo.toMap("{\"北京\":{\"mmFirst\":true,\"M\":[\"gold\"]},\"上海\":{\"T\":[\"gem\"]}}");
        assertTrue(PaymentTypesInfo.getCarrierOperatorFirst("北京", "gold", "M"));
        assertFalse(PaymentTypesInfo.getCarrierOperatorFirst("北京", "gem", "M"));
        assertFalse(PaymentTypesInfo.getCarrierOperatorFirst("北京", "gold", "U"));
        assertTrue(PaymentTypesInfo.getCarrierOperatorFirst("上海", "gem", "T"));
        // A null region is expected to give false instead of throwing.
        assertFalse(PaymentTypesInfo.getCarrierOperatorFirst(null, "gold", "M"));
        assertTrue(PaymentTypesInfo.getMMFirst("北京"));
        assertFalse(PaymentTypesInfo.getMMFirst("上海"));

        // Bad JSON is expected to replace the earlier map rather than keep it, so Beijing's
        // mmFirst reads false afterwards.
        PaymentTypesInfo.toMap("not json");
        assertFalse(PaymentTypesInfo.getMMFirst("北京"));
    }
}
