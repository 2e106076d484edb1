/*
 * Stand-in for Tencent YSDK's crash-report listener (the SDK is served by no registry).
 */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    byte[] OnCrashExtDataNotify();

    String OnCrashExtMessageNotify();
}
