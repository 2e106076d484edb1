/*
 * Stand-in for Tencent YSDK's Midas buy request (the SDK is served by no registry).
 */
package com.tencent.ysdk.module.pay;

public class PayBuyGoodsPara {
    public String zoneId;
    public String ysdkExt;
    public String prodcutId;
    public boolean isCanChange;
    public int tokenType;
}
