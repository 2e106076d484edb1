/*
 * Stand-in for Tencent YSDK's Midas item (the SDK is served by no registry).
 */
package com.tencent.ysdk.module.pay;

public class PayItem {
    public String id;
    public String name;
    public String desc;
    public int price;
    public int num;
}
