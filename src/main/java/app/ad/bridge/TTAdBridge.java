/*
 * Sends commands to the ad SDK through a Function obtained from TTAdManager.getExtra, using a
 * Bundle whose "action" is 4. Each static method fetches that function anew, packs arguments into
 * a SparseArray with a command code under key -99999987, and calls apply. When either the manager
 * or the function is null, nothing is sent. initAd passes the AdCallbackHandler whose dispatch
 * handles the codes 10000 and 10001.
 */
package app.ad.bridge;

import android.os.Bundle;
import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.function.Function;

import valueset.AdRequestBuilder;

public class TTAdBridge {
    public static String appId;
    public static String appName;

    /**
     * Command 10004 puts the listener at key 0 and the four strings at keys 1 to 4 in parameter
     * order.
     */
    public static void initAd(String sdkAppId, String sdkAppName, String splashVertical, String splashHorizontal, AdCallbackHandler eventListener) {
        TTAdManager adManager = TTAdSdk.getAdManager();
        if (adManager == null) {
            return;
        }
        Bundle extraParams = new Bundle();
        extraParams.putInt("action", 4);
        Function<SparseArray<Object>, Object> apiFunction = (Function) adManager.getExtra(Function.class, extraParams);
        AdRequestBuilder builder = AdRequestBuilder.create();
        builder.putObject(0, eventListener);
        builder.putString(1, sdkAppId);
        builder.putString(2, sdkAppName);
        builder.putString(3, splashVertical);
        builder.putString(4, splashHorizontal);
        builder.putInt(-99999987, 10004);
        if (apiFunction != null) {
            apiFunction.apply(builder.build().sparseArray());
        }
    }

    /**
     * Command 10001 puts the flag at key 1, and the value returned by apply is discarded.
     */
    public static void setMuted(boolean muted) {
        TTAdManager adManager = TTAdSdk.getAdManager();
        if (adManager == null) {
            return;
        }
        Bundle extraParams = new Bundle();
        extraParams.putInt("action", 4);
        Function<SparseArray<Object>, Object> apiFunction = (Function) adManager.getExtra(Function.class, extraParams);
        if (apiFunction != null) {
            AdRequestBuilder builder = AdRequestBuilder.create();
            builder.putBoolean(1, muted);
            builder.putInt(-99999987, 10001);
            apiFunction.apply(builder.build().sparseArray());
        }
    }

    /**
     * Command 10002 carries no arguments. Only a Boolean true reply yields true, so a null reply,
     * a non-Boolean reply, or a missing manager or function all count as unsupported.
     */
    public static boolean isSupported() {
        TTAdManager adManager = TTAdSdk.getAdManager();
        if (adManager == null) {
            return false;
        }
        Bundle extraParams = new Bundle();
        extraParams.putInt("action", 4);
        Function<SparseArray<Object>, Object> apiFunction = (Function) adManager.getExtra(Function.class, extraParams);
        if (apiFunction != null) {
            SparseArray<Object> params = new SparseArray<>();
            params.put(-99999987, 10002);
            Object result = apiFunction.apply(params);
            return (result instanceof Boolean) && ((Boolean) result).booleanValue();
        }
        return false;
    }
}
