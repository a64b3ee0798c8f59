package com.qq.ac.android.utils;

import android.os.Build;

/**
 * SDK 版本检查工具类
 */
public final class SdkVersionChecker {

    /**
     * 是否为 API 35 之前的版本
     * @return true 表示 SDK 版本 < 35
     */
    public static boolean isBeforeApi35() {
        // Strict comparison: a device on API 35 itself returns false, as does any newer one.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }
}
