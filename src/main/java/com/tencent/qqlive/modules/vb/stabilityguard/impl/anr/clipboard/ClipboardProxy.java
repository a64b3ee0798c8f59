/*
 * Replaces the private mService field of the ClipboardManager with a dynamic proxy of the hidden
 * android.content.IClipboard interface that wraps the original. A missing field, denied access or
 * missing interface is logged and leaves the manager unchanged, and a null context does nothing.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.clipboard;

import android.content.ClipboardManager;
import android.content.Context;

import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

public class ClipboardProxy {
    private static final String TAG = "ClipboardProxy";

    /**
     * @param service clipboard_service: getSystemService返回的ClipboardManager对象中的真正的IClipboard
     */
    private static Object getProxyService(Object service) throws ClassNotFoundException {
        // Loaded by name because the interface is hidden from the public SDK. The framework class
        // loader is used so the proxy can implement it.
        Class iClipboard = Class.forName("android.content.IClipboard");
        return Proxy.newProxyInstance(ClipboardManager.class.getClassLoader(),
                new Class[]{iClipboard},
                new ClipboardInvocationHandler(service));
    }

    public static void init(Context context) {
        if (context != null) {
            ClipboardManager clipboardManager =
                    (ClipboardManager) Pandora.getSystemService(context, Context.CLIPBOARD_SERVICE);
            try {
                Field declaredField = ClipboardManager.class.getDeclaredField("mService");
                declaredField.setAccessible(true);
                // The original is read before being replaced so the handler can forward to the
                // real service; reading it after the set would return the proxy.
                Object org = declaredField.get(clipboardManager);
                declaredField.set(clipboardManager, getProxyService(org));
            } catch (NoSuchFieldException e) {
                SGLogger.e(TAG, e.getMessage());
            } catch (IllegalAccessException e) {
                SGLogger.e(TAG, e.getMessage());
            } catch (ClassNotFoundException e) {
                SGLogger.e(TAG, e.getMessage());
            }
        }
    }
}
