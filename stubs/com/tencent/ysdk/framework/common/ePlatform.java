/*
 * Stand-in for Tencent YSDK's login platforms (the SDK is served by no registry).
 */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None(0), QQ(1), WX(2), Guest(7);

    private final int value;

    ePlatform(int value) {
        this.value = value;
    }

    public int val() {
        return value;
    }

    public static ePlatform getEnum(int value) {
        for (ePlatform platform : values()) {
            if (platform.value == value) {
                return platform;
            }
        }
        return None;
    }
}
