/*
 * Stand-in for Tencent YSDK's Midas pay (a billing service served by no registry): buyGoods logs
 * the request and answers unpaid, unless a test's own call has set the next answer.
 */
package com.tencent.ysdk.module.pay;

import android.util.Log;

public class PayApi {
    private static final PayApi instance = new PayApi();
    private PayRet next;

    public static PayApi getInstance() {
        return instance;
    }

    /** For a test's own call: the answer of the next buyGoods. */
    public void setNextAnswer(PayRet ret) {
        next = ret;
    }

    public void buyGoods(PayBuyGoodsPara req, PayListener listener) {
        Log.i("YSDK", "buyGoods " + req.prodcutId);
        PayRet ret = next;
        next = null;
        if (ret == null) {
            ret = new PayRet();
            ret.payState = 2;
        }
        listener.OnPayNotify(ret);
    }
}
