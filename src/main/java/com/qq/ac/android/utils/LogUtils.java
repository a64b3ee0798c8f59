/*
 * Passes a level, tag and message straight to CryptoProxy.INSTANCE.log; @Keep stops code shrinkers
 * from removing or renaming the class.
 */
package com.qq.ac.android.utils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.crypto.proxy.CryptoProxy;

@Keep
public class LogUtils {

    private static void log(int level, @NonNull String tag, @NonNull String message) {
        CryptoProxy.INSTANCE.log(level, tag, message);
    }
}
