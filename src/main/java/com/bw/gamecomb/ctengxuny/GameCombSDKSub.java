/*
 * Connects the GameComb SDK base to YSDK for one channel. doInit reads the channel config,
 * registers the YSDK listeners and reports that init succeeded. startLogin picks QQ, WX or guest
 * login, and the result comes back later through YSDKCallback.OnLoginNotify, which hands success
 * to letUserLogin to read the stored login record. doStartPayment first places an order through
 * performGcPayment, and only when that returns status 20 does it build a signed product string and
 * call YSDK buyGoods, whose outcome lands in OnPayNotify. Login and payment results go through
 * shared fields (loginCallback, payCallback, paymentInfo) that are set at the start of each call,
 * so only the latest request is reported, while lifecycle events go to the base class and then to
 * YSDK.
 */
package com.bw.gamecomb.ctengxuny;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.bw.gamecomb.ctengxuny.util.BwR;
import com.bw.gamecomb.ctengxuny.util.SignHelper;
import com.bw.gamecomb.lite.task.BwPayTask;
import com.bw.gamecomb.lite.util.BwLogger;
import com.bw.gamecomb.lite.util.BwRHelper;
import com.bw.gamecomb.stub.impl.GameCombSDKBase;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayApi;
import com.tencent.ysdk.module.pay.PayBuyGoodsPara;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCombSDKSub extends GameCombSDKBase {

    /**
     * Static, so it is shared by every instance: it holds the first activity handed to doInit, and
     * any later, different activity is finished as soon as it arrives.
     */
    private static Activity gameActivity = null;

    /**
     * Platform codes compared with UserLoginRet.platform in letUserLogin to decide whether the
     * record's open_id, pf and pf_key are read.
     */
    private static final int QQ = 1;
    private static final int WX = 2;
    private static final int Guest = 7;
    private static final String logTag = "GC";


    private Context loginContext;

    /**
     * Overwritten by OnWakeupNotify with the platform carried by a wakeup; until then it holds
     * ePlatform.None's value.
     */
    protected static int platform = ePlatform.None.val();

    private final String channelName = "TengxunY";
    /**
     * Replaced by the midasappKey entry of the config in loadConfig; getProductId feeds it into
     * the signature but never puts it into the query string.
     */
    private String midasAppKey = "MIDAS_APP_KEY_PLACEHOLDER";
    public String userKey = "";
    public String sessionId = "";
    public String sessionType = "";


    public String userId = "";
    public String pf = "";
    public String pfKey = "";


    /**
     * JSON snapshot of the current order, built in doStartPayment and passed as extra data with
     * every pay result, including the results from OnPayNotify.
     */
    private String paymentInfo;

    /**
     * When set, startLogin skips the dialog and logs in directly with the platform named by
     * platformChoice, where 0 is QQ and any other value is WX.
     */
    private boolean pendingPlatformLogin = false;
    private int platformChoice = 0;
    /**
     * Raw string from config: only the exact value "true" makes startLogin show the platform
     * dialog, and anything else, null included, leads to guest login.
     */
    private String needLogin;
    private String payTypeSupported;
    /**
     * Set by doStartPayment and read by OnPayNotify, so a second payment started before the first
     * result arrives replaces it.
     */
    private com.bw.gamecomb.stub.Callback payCallback;

    /**
     * Reads the static JSON in Nto1SdkConfig. A missing key leaves its field unchanged, and a
     * parse error is printed and leaves all three fields as they were.
     */
    private void loadConfig() {
        try {
            JSONObject reader = new JSONObject(Nto1SdkConfig.args_json);
            if (reader.has("paytypesupported")) {
                payTypeSupported = reader.getString("paytypesupported");
            }
            if (reader.has("isNeedLogin")) {
                needLogin = reader.getString("isNeedLogin");
            }

            if (reader.has("midasappKey")) {
                this.midasAppKey = reader.getString("midasappKey");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * If a different activity arrives after one is registered, its intent still goes to YSDK, the
     * activity is finished and the callback is never called. Otherwise YSDK gets onCreate,
     * onResume and the launch intent, then the activity is stored and the listeners are set. Init
     * is reported as status 0 with a JSON of the pay-type and login flags.
     */
    @Override
    protected void doInit(final Activity act, String swgId, String swgChannelId, int screenOrientation, boolean keepAwake, Map<String, String> customParams, final com.bw.gamecomb.stub.Callback callback) {

        // Activity does not override equals, so this compares identity: the same activity calling
        // again passes and runs init once more.
        if (gameActivity != null && !gameActivity.equals(act)) {
            Log.d(logTag, "Warning!" + "Reduplicate game activity was detected." + "Activity will finish immediately.");
            YSDKApi.handleIntent(act.getIntent());
            act.finish();
            return;
        }

        YSDKApi.onCreate(act);
        YSDKApi.onResume(act);
        YSDKApi.handleIntent(act.getIntent());
        gameActivity = act;

        // Must run before the JSON below is built, because it fills payTypeSupported and
        // needLogin.
        loadConfig();

        try {
            BwRHelper.init(act, BwR.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject obj = new JSONObject();
        try {

            obj.put("paytype_supported", payTypeSupported);

            obj.put("isNeedLogin", this.needLogin);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Two separate YSDKCallback instances; each reaches shared state only through the outer
        // instance's fields.
        YSDKApi.setUserListener(new YSDKCallback());
        YSDKApi.setBuglyListener(new YSDKCallback());


        notifyFinished(callback, 0, "初始化成功", obj.toString());

    }

    /**
     * Logs out of YSDK and reports success at once, without waiting for any YSDK confirmation.
     */
    @Override
    public void doLogout(Activity act, com.bw.gamecomb.stub.Callback callback) {
        letUserLogout();
        notifyFinished(callback, 0, "注销成功", null);
    }

    /**
     * One class fills all three YSDK listener roles. It routes results to the outer loginCallback,
     * payCallback and paymentInfo, so those fields must be set before the matching YSDK call.
     */
    private class YSDKCallback implements BuglyListener, PayListener, UserListener {

        @Override
        public byte[] OnCrashExtDataNotify() {
            return null;
        }

        /**
         * Appends the current time, formatted as yyyy-MM-dd HH:mm:ss in the device's default time
         * zone, to a fixed message.
         */
        @Override
        public String OnCrashExtMessageNotify() {
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String record_time = dateFormat.format(date);
            Log.d(logTag, String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));
            return "new Upload extra crashing message for bugly on " + record_time;
        }

        /**
         * Flag 0 means success, and letUserLogin then builds the user id from the stored record.
         * Every other flag reports status 1 with a matching message and then logs out of YSDK,
         * with the callback notified before the logout.
         */
        @Override
        public void OnLoginNotify(UserLoginRet ret) {
            Log.d(logTag, "called");
            Log.d(logTag, "ret.flag" + ret.flag);
            Log.d(logTag, ret.toString());
            switch (ret.flag) {

                case 0:
                    letUserLogin();
                    break;
                case 1001:
                case 2002:
                    notifyFinished(loginCallback, 1, "登陆失败:用户取消授权，请重试", null);
                    letUserLogout();
                    break;
                case 1002:
                    notifyFinished(loginCallback, 1, "登陆失败:QQ登录失败，请重试", null);
                    letUserLogout();
                    break;
                case 1003:
                    notifyFinished(loginCallback, 1, "登陆失败:QQ登录异常，请重试", null);
                    letUserLogout();
                    break;
                case 1004:
                    notifyFinished(loginCallback, 1, "登陆失败:手机未安装手Q，请安装后重试", null);
                    letUserLogout();
                    break;
                case 1005:
                    notifyFinished(loginCallback, 1, "登陆失败:手机手Q版本太低，请升级后重试", null);
                    letUserLogout();
                    break;

                case 2000:
                    notifyFinished(loginCallback, 1, "登陆失败:手机未安装微信，请安装后重试", null);
                    letUserLogout();
                    break;
                case 2001:
                    notifyFinished(loginCallback, 1, "登陆失败:手机微信版本太低，请升级后重试", null);
                    letUserLogout();
                    break;
                case 2003:
                    notifyFinished(loginCallback, 1, "登陆失败:用户拒绝了授权，请重试", null);
                    letUserLogout();
                    break;
                case 2004:
                    notifyFinished(loginCallback, 1, "登陆失败:微信登录失败，请重试", null);
                    letUserLogout();
                    break;

                case 3100:
                    notifyFinished(loginCallback, 1, "登陆失败:您尚未登录或者之前的登录已过期，请重试", null);
                    letUserLogout();
                    break;
                case 3101:
                    notifyFinished(loginCallback, 1, "登陆失败:您的账号没有进行实名认证，请实名认证后重试", null);
                    letUserLogout();
                    break;
                // A flag that is not listed gets the generic failure message but the same status 1
                // and logout.
                default:
                    notifyFinished(loginCallback, 1, "登陆失败", null);
                    letUserLogout();
                    break;
            }
        }

        @Override
        public void OnWakeupNotify(WakeupRet ret) {
            Log.d(logTag, "called");
            Log.d(logTag, "flag:" + ret.flag);
            Log.d(logTag, "msg:" + ret.msg);
            Log.d(logTag, "platform:" + ret.platform);


            platform = ret.platform;
        }

        @Override
        public void OnRelationNotify(UserRelationRet arg0) {

        }

        /**
         * When ret.ret is 0, payState decides: 0 is success (status 0), 1 is cancel (1), and -1 or
         * 2 give 32. Otherwise ret.flag decides: 4001 is cancel (1), 3100 gives status 3 followed
         * by a YSDK logout, and 4002 or any other flag gives 32. A zero ret with a payState
         * outside 0, 1, -1 and 2 reports nothing.
         */
        @Override
        public void OnPayNotify(PayRet ret) {
            Log.d(logTag, ret.toString());
            if (ret.ret == 0) {
                switch (ret.payState) {
                    case 0:
                        notifyFinished(payCallback, 0, "支付成功" + "用户支付成功，支付金额" + ret.realSaveNum
                                + ";使用渠道：" + ret.payChannel
                                + ";发货状态：" + ret.provideState
                                + ";业务类型：" + ret.extendInfo
                                + ";建议查询余额：" + ret.toString(), paymentInfo);
                        break;
                    case -1:
                        notifyFinished(payCallback, 32, "支付结果未知" + ret.toString(), paymentInfo);
                        break;
                    case 1:
                        notifyFinished(payCallback, 1, "取消支付" + ret.toString(), paymentInfo);
                        break;
                    case 2:
                        notifyFinished(payCallback, 32, "支付失败" + ret.toString(), paymentInfo);
                        break;
                }
            } else {
                switch (ret.flag) {
                    case 4002:
                        notifyFinished(payCallback, 32, "支付失败，参数错误" + ret.toString(), paymentInfo);
                        break;
                    case 4001:
                        notifyFinished(payCallback, 1, "取消支付" + ret.toString(), paymentInfo);
                        break;
                    case 3100:
                        notifyFinished(payCallback, 3, "登录态过期，请重新登录：" + ret.toString(), paymentInfo);
                        letUserLogout();
                        break;
                    default:
                        notifyFinished(payCallback, 32, "支付失败支付异常" + ret.toString(), paymentInfo);
                        break;
                }
            }

        }
    }

    /**
     * First, performGcPayment creates the order under "tencentSingleY". Only status 20 moves on to
     * YSDK buyGoods; any other status reports 32 through the callback passed in. The YSDK result
     * later reaches the caller through payCallback, which holds the same callback.
     */
    @Override
    protected void doStartPayment(Activity act, final int amount, final String itemName, final String orderNo, String customParams, int screenOrientation, final com.bw.gamecomb.stub.Callback callback) {
        // Must be stored before buyGoods runs, because OnPayNotify sees only the field.
        payCallback = callback;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PayType", "tengxun");
            jsonObject.put("cbData", customParams);
            jsonObject.put("amount", amount);
            jsonObject.put("cpOrderId", orderNo);
            jsonObject.put("channelId", this.getChannelId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Kept as a field because the listeners below and OnPayNotify attach it to every result.
        paymentInfo = jsonObject.toString();
        Map<String, String> discounts = new HashMap<>();

        this.performGcPayment(act, "tencentSingleY", amount, itemName, "", customParams, discounts,
                new BwPayTask.PayTaskListener() {
                    @Override
                    public void onFinished(int status, String transId, String bwOrderId, String orderId, Map<String, String> extData) {
                        BwLogger.log("status --->  " + status);
                        BwLogger.log("bworderId --->  " + bwOrderId);
                        BwLogger.log("result --->  " + extData.toString());
                        if (20 != status) {
                            notifyFinished(callback, 32, "支付失败", paymentInfo);
                            return;
                        }

                        PayItem payItem = new PayItem();
                        payItem.id = "1";
                        payItem.name = itemName;
                        payItem.desc = itemName;
                        // Integer division: an amount of 60 gives price 6, and so does 65.
                        payItem.price = amount / 10;
                        payItem.num = 1;

                        PayBuyGoodsPara req = new PayBuyGoodsPara();
                        req.zoneId = "1";
                        req.ysdkExt = "ysdkExt";
                        // The product id carries the signed query string, with the GameComb order
                        // id as app_metadata, which ties the purchase to bwOrderId.
                        req.prodcutId = getProductId(payItem, midasAppKey, bwOrderId);

                        req.isCanChange = false;
                        req.tokenType = 3;
                        // A new listener for each purchase; its OnPayNotify reports through
                        // payCallback, not through the local callback.
                        PayApi.getInstance().buyGoods(req, new YSDKCallback());


                    }
                });

    }

    /**
     * Reads YSDK's stored login record; any flag other than 0 yields ePlatform.None instead of the
     * recorded platform.
     */
    public ePlatform getPlatform() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        if (0 == ret.flag) {
            return ePlatform.getEnum(ret.platform);
        } else {
            return ePlatform.None;
        }
    }

    /**
     * Example: id "1", price 6, num 1, name and desc "Gold" and order "B1" give
     * "payitem=1*6*1&appmode=1&goodsmeta=Gold*Gold&app_metadata=B1&sig=...". The signed text joins
     * "1*6*1", "1", "Gold*Gold", "B1" and the key after they are sorted.
     */
    public String getProductId(PayItem payGoodItem, String midasappKey, String extm) {
        // the signature is built from the raw values, sorted; the query string keeps its own order
        String[] signList = new String[5];
        signList[0] = payGoodItem.id + "*" + payGoodItem.price + "*" + payGoodItem.num;
        String midasAttach = "payitem=" + signList[0];
        signList[1] = "1";
        midasAttach = midasAttach + "&appmode=1";
        // getBytes uses the default charset and the bytes are decoded again as UTF-8; Android's
        // default is UTF-8, so the text comes back unchanged.
        byte[] tmp = (payGoodItem.name + "*" + payGoodItem.desc).getBytes();

        String goodsmeta = null;
        try {
            goodsmeta = new String(tmp, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        signList[2] = goodsmeta;
        midasAttach = midasAttach + "&goodsmeta=" + goodsmeta;
        signList[3] = extm;// our order id
        midasAttach = midasAttach + "&app_metadata=" + extm;
        signList[4] = midasappKey;

        // String order compares UTF-16 code units, so the order of concatenation depends on the
        // values and not on the slots they were placed in.
        Arrays.sort(signList);
        String signSrc = signList[0] + signList[1] + signList[2] + signList[3] + signList[4];
        String sigMidas = new SignHelper().sign(signSrc);

        return midasAttach + "&sig=" + sigMidas;
    }


    /**
     * Called from OnLoginNotify on flag 0. It reads the stored record again instead of using the
     * notify argument, and when the record's ret is non-zero it logs out and reports status 1.
     */
    public void letUserLogin() {
        JSONObject obj = new JSONObject();
        String open_id = null;
        String pf = null;
        String pf_key = null;
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        Log.d(logTag, "flag: " + ret.flag);
        Log.d(logTag, "platform: " + ret.platform);
        if (ret.ret != 0) {
            Log.d(logTag, "UserLogin error!!!");
            letUserLogout();
            notifyFinished(loginCallback, 1, "登陆失败", null);
            return;
        }
        // A platform other than QQ, WX and Guest leaves open_id null, and string concatenation
        // turns that into "TengxunY_null".
        if (ret.platform == QQ) {
            //QQ登录或自动登录成功
            open_id = ret.open_id;
            pf = ret.pf;
            pf_key = ret.pf_key;
            //qq
        } else if (ret.platform == WX) {
            //微信登录或自动登录成功
            open_id = ret.open_id;
            pf = ret.pf;
            pf_key = ret.pf_key;
            //wx
        } else if (ret.platform == Guest) {
            //游客登录或自动登录成功
            open_id = ret.open_id;
            pf = ret.pf;
            pf_key = ret.pf_key;
            //guest
        }

        // Example: open_id "abc" gives userId "TengxunY_abc", sent as {"userId":"TengxunY_abc"}.
        String userId = this.channelName + "_" + open_id;
        try {
            obj.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("1 1111:" + userId);

        notifyFinished(loginCallback, 0, "登陸成功", obj.toString());
    }

    public void letUserLogout() {
        YSDKApi.logout();
    }

    /**
     * This hook and the ones below each call the base class first and then the matching YSDK
     * method for the same event.
     */
    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(act, requestCode, resultCode, intent);
        System.out.println("onActivityResult");
        YSDKApi.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDestory(Activity act) {
        super.onDestory(act);
        YSDKApi.onDestroy(act);
    }

    /**
     * Intents delivered to the activity that is already running go to YSDK here; the launch intent
     * is handled in doInit.
     */
    @Override
    public void onNewIntent(Activity act, Intent intent) {
        super.onNewIntent(act, intent);
        System.out.println("onNewIntent");
        YSDKApi.handleIntent(intent);
    }

    @Override
    public void onPause(Activity act) {
        super.onPause(act);
        System.out.println("onPause");
        YSDKApi.onPause(act);
    }

    @Override
    public void onRestart(Activity act) {
        super.onRestart(act);
        System.out.println("onRestart");
        YSDKApi.onRestart(act);
    }

    @Override
    public void onResume(Activity act) {
        super.onResume(act);
        System.out.println("onResume");
        YSDKApi.onResume(act);
    }

    @Override
    public void onStop(Activity act) {
        super.onStop(act);
        System.out.println("onStop");
        YSDKApi.onStop(act);
    }


    /**
     * Set by startLogin and read by OnLoginNotify, letUserLogin and LoginCancel; each login
     * attempt replaces it.
     */
    com.bw.gamecomb.stub.Callback loginCallback;

    /**
     * Stores the callback and context first, because the dialog and the later login result depend
     * on them. A pending platform request wins, then the dialog when config says "true", and
     * otherwise guest login.
     */
    @Override
    public void startLogin(Activity act, com.bw.gamecomb.stub.Callback callback) {
        loginCallback = callback;
        loginContext = act;
        if (this.pendingPlatformLogin) {
            if (this.platformChoice == 0) { //qq
                YSDKApi.login(ePlatform.QQ);
            } else {
                YSDKApi.login(ePlatform.WX);
            }
            // Cleared after one use, so the next call falls back to the dialog or guest path.
            this.pendingPlatformLogin = false;
        } else if ("true".equals(needLogin)) {
            showLoginDialog();
        } else {
            YSDKApi.login(ePlatform.Guest);
        }
    }

    /**
     * The platform dialog: WeChat and QQ buttons, and cancel answers "登陆取消".
     */
    private void showLoginDialog() {
        // Needs the loginContext set by startLogin; the layout and view ids come from BwR.
        Dialog dialog = new Dialog(loginContext);
        dialog.setContentView(BwR.layout.tengxun_login);
        WxLoginClick wx = new WxLoginClick();
        wx.dialog = dialog;
        dialog.findViewById(BwR.id.tengxun_wx).setOnClickListener(wx);
        QqLoginClick qq = new QqLoginClick();
        qq.dialog = dialog;
        dialog.findViewById(BwR.id.tengxun_qq).setOnClickListener(qq);
        LoginCancel cancel = new LoginCancel();
        cancel.sdk = this;
        // Only a cancel, such as a back press, triggers this listener. The buttons call dismiss,
        // which does not fire it, so picking a platform does not also report cancellation.
        dialog.setOnCancelListener(cancel);
        dialog.show();
    }

    /**
     * Static nested listener: its dialog field must be set before the click, because onClick
     * dismisses the dialog after starting WX login.
     */
    private static class WxLoginClick implements View.OnClickListener {
        Dialog dialog;
        @Override
        public void onClick(View v){
            YSDKApi.login(ePlatform.WX);
            dialog.dismiss();
        }
    }

    /**
     * Same as the WX listener, but starts QQ login.
     */
    private static class QqLoginClick implements View.OnClickListener {
        Dialog dialog;
        @Override
        public void onClick(View v){
            YSDKApi.login(ePlatform.QQ);
            dialog.dismiss();
        }
    }

    /**
     * Static, so it reaches the login callback through the sdk field that showLoginDialog sets,
     * and it reports status 1.
     */
    private static class LoginCancel implements DialogInterface.OnCancelListener {
        GameCombSDKSub sdk;
        @Override
        public void onCancel(DialogInterface dialog) {

            sdk.notifyFinished(sdk.loginCallback, 1, "登陆取消", null);
        }
    }
}
