/*
 * Declares native entry points from the knobs library and adds two Java helpers around them.
 * encode passes a string's bytes through a native byte transform and returns the result as
 * URL-safe Base64. writeConfig builds a path under the app's files directory and hands UTF-8 JSON
 * bytes to native code. It logs a nonzero status only when debug logging is on. The static
 * initializer loads the library when the class is initialized, before any native method here can
 * run.
 */
package com.ixlefen.knobs.core;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.ixlefen.knobs.StringArmor;

import app.common.DebugLog;

import java.nio.charset.StandardCharsets;

/**
 * 本类是{@code C/C++}API的封装类
 */
public abstract class NativeWrapper {
    public static native String llb(String fieldName);

    public static native String ilhc();

    public static native String gps();

    public static native boolean cfbf();

    public static native boolean cfbt();

    public static native boolean cibfa();

    public static native int oa(String fieldName);

    public static native boolean crba();

    public static native boolean crbm();

    public static native boolean iaa();

    private static native byte[] lk(byte[] bytes);

    /**
     * 把字符串经{@code C/C++}层变换后转换成Base64格式的字符串
     * @param input - {@link String} 将要转换的字符串
     * @return transformed string encoded with base64
     */
    public static String encode(String input) {
        // getBytes() with no argument uses the platform default charset, while writeConfig fixes
        // UTF-8; on Android the default is UTF-8, so both give the same bytes there.
        byte[] bytes = input.getBytes();
        bytes = lk(bytes);
        // URL_SAFE replaces '+' and '/' with '-' and '_', and NO_WRAP drops line breaks, so the
        // output is a single token usable in a URL.
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * 调用{@code C/C++}层把参数保存到文件<br/>
     * 保存的文件位置在app私有路径中
     *
     * @param context {@link Context} object
     * @param json    the content to be saved
     */
    public static void writeConfig(Context context, String json) {
        // The files directory is per app, so any Context gives the same base; the decrypted suffix
        // is appended with no separator added here.
        String path = context.getApplicationContext().getFilesDir().getAbsolutePath() +
                StringArmor.decrypt(",<@BEVLkwLe:my+70=[a@fQlb$||v,N,QS*MYOIB");
        int err = mmw(json.getBytes(StandardCharsets.UTF_8), path);
        // Only a nonzero status is treated as failure, and it is logged rather than thrown, so
        // writeConfig completes normally either way.
        if (err != 0) {
            String message = StringArmor.decrypt("hPp8k+LQI[:m@|m{jw4s@rcZs`]f3QgHWFk`SD,W*MO4J1lIO+.=b_K;6If") + err;
            if (DebugLog.enabled) {
                Log.e(TAG, message, null);
            }
        }
    }

    public static native String apis(byte[] bytes);

    private static native int mmw(byte[] bytes, String filepath);

    public static final String TAG = StringArmor.decrypt("TpSr&?^cGpC;M;&DAX]cYjgKsokLKsZw_f]>\"4IIm[,ZS*X[v37[#C1td{XB");

    static { System.loadLibrary("knobs"); }
}
