/*
 * Stand-in for Tencent YSDK's login record (the SDK is served by no registry).
 */
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int ret;
    public int flag;
    public int platform;
    public String open_id;
    public String pf;
    public String pf_key;
}
