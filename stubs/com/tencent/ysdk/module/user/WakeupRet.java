/*
 * Stand-in for Tencent YSDK's wake-up result (the SDK is served by no registry).
 */
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;
    public String msg;
    public int platform;
}
