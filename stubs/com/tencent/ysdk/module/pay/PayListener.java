/*
 * Stand-in for Tencent YSDK's Midas pay listener (the SDK is served by no registry).
 */
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
