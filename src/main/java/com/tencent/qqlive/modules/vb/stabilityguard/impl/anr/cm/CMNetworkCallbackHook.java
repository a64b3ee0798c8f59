/*
 * Replaces ConnectivityManager's static callback map with a NetworkCallbackHashMap, whose put
 * stores each callback as a NetworkCallbackWrapper. Entries already present are moved into the
 * replacement first, passing through its put and so getting wrapped too. The field is found by a
 * name chosen from the platform level, made writable by clearing its final flag, then swapped. Any
 * failure is only logged, and since the swap is the last step, the original map then stays in
 * place.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.cm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 主要功能：
 * hook ConnectivityManager 中的一个静态的HashMap对象：sNetworkCallback（Android O后名称改变了）
 * 并且替换为NetworkCallbackHashMap，其中的callback都会被NetworkCallbackWrapper包装
 */
class CMNetworkCallbackHook {
    private static final String TAG = "CMNetworkCallbackHook";

    /**
     * Single instance shared by every init call; after the swap the framework field points to it.
     */
    private static NetworkCallbackHashMap hookMap = new NetworkCallbackHashMap();

    /**
     * 将source中的值转移到target中
     */
    @SuppressLint("NewApi")
    private static void copyHashMapEntry(HashMap<NetworkRequest, ConnectivityManager.NetworkCallback> source,
                                         NetworkCallbackHashMap target) {
        if (source == null) {
            SGLogger.i(TAG, "source map is null");
            return;
        }
        // Holds the source map's monitor while iterating, so writers that lock the same map wait
        // until the copy ends.
        synchronized (source) {
            if (source.isEmpty()) {
                SGLogger.i(TAG, "source map is empty");
                return;
            }

            // The same object as source, not a snapshot; the monitor above is what keeps the
            // iteration consistent.
            HashMap<NetworkRequest, ConnectivityManager.NetworkCallback> copy = source;
            for (Map.Entry<NetworkRequest, ConnectivityManager.NetworkCallback> entry : copy.entrySet()) {
                // Goes through NetworkCallbackHashMap.put, which wraps the callback unless it is
                // already a NetworkCallbackWrapper.
                target.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Levels 21 to 25 use one field name and 26 onward another; below 21 an empty name is
     * returned.
     */
    private static String getMapVariableName() {
        int versionCode = Build.VERSION.SDK_INT;
        if (Build.VERSION_CODES.LOLLIPOP <= versionCode && versionCode <= Build.VERSION_CODES.N_MR1)
            return "sNetworkCallback";
        else if (Build.VERSION_CODES.O <= versionCode)
            return "sCallbacks";
        else
            return "";
    }

    /**
     * 用hookMap替换 ConnectivityManager 中静态的callback map
     */
    private static void hookCallbackMap(Context context) {
        if (context == null) {
            return;
        }
        try {
            final Field mapField = Class.forName("android.net.ConnectivityManager").
                    getDeclaredField(getMapVariableName());
            mapField.setAccessible(true);
            // Copying before the swap keeps callbacks registered before init. One registered
            // between this copy and the set below lands only in the old map.
            copyHashMapEntry((HashMap) mapField.get(null), hookMap);

            // 通过反射修改accessFlags，去掉该字段的final修饰符
            Field f3 = mapField.getClass().getDeclaredField("accessFlags");
            f3.setAccessible(true);
            f3.setInt(mapField, mapField.getModifiers() & ~Modifier.FINAL);
            mapField.set(null, hookMap);
        } catch (NoSuchFieldException e) {
            SGLogger.e(TAG, e.getMessage());
        } catch (IllegalAccessException e) {
            SGLogger.e(TAG, e.getMessage());
        } catch (ClassNotFoundException e) {
            SGLogger.e(TAG, e.getMessage());
        } catch (Throwable e) {
            SGLogger.e(TAG, e.getMessage());
        }
    }

    public static void init(Context context) {
        hookCallbackMap(context);
    }

}
