/*
 * Stand-in for Tencent YSDK's sign-in (served by no registry): it keeps the listeners and the
 * login record, and logs the lifecycle calls it receives. A login succeeds on the platform asked
 * for with a new open id, unless a test's own call has set the next login's failure flag.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

public class YSDKApi {
    /** The flag of a record with no login. */
    private static final int NOT_LOGGED_IN = 3100;

    private static UserListener userListener;
    private static BuglyListener buglyListener;
    private static final UserLoginRet record = new UserLoginRet();
    private static int nextLoginFlag;

    static {
        logout();
    }

    /** For a test's own call: the failure flag of the next login. */
    public static void setNextLoginFlag(int flag) {
        nextLoginFlag = flag;
    }

    public static void login(ePlatform platform) {
        log("login " + platform);
        UserLoginRet ret = new UserLoginRet();
        if (nextLoginFlag == 0) {
            record.ret = 0;
            record.flag = 0;
            record.platform = platform.val();
            record.open_id = UUID.randomUUID().toString().replace("-", "");
            getLoginRecord(ret);
        } else {
            ret.ret = 1;
            ret.flag = nextLoginFlag;
            ret.platform = platform.val();
            nextLoginFlag = 0;
        }
        userListener.OnLoginNotify(ret);
    }

    public static void getLoginRecord(UserLoginRet ret) {
        ret.ret = record.ret;
        ret.flag = record.flag;
        ret.platform = record.platform;
        ret.open_id = record.open_id;
        ret.pf = record.pf;
        ret.pf_key = record.pf_key;
    }

    public static void logout() {
        log("logout");
        record.ret = 1;
        record.flag = NOT_LOGGED_IN;
        record.platform = ePlatform.None.val();
        record.open_id = null;
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void handleIntent(Intent intent) {
        log("handleIntent " + intent);
    }

    public static void onCreate(Activity act) {
        log("onCreate");
    }

    public static void onResume(Activity act) {
        log("onResume");
    }

    public static void onPause(Activity act) {
        log("onPause");
    }

    public static void onRestart(Activity act) {
        log("onRestart");
    }

    public static void onStop(Activity act) {
        log("onStop");
    }

    public static void onDestroy(Activity act) {
        log("onDestroy");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    private static void log(String msg) {
        Log.i("YSDK", msg);
    }
}
