package com.tencent.qcloud.tuicore.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.tencent.qcloud.tuicore.init.TUICoreInitializer;

/**
 * Stand-in for the chat UI kit core's toast helper (outside code, not served): a short toast on
 * the main thread, at the default place or centred.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void toastShortMessage(String message) {
        show(message, false);
    }

    public static void toastShortMessageCenter(String message) {
        show(message, true);
    }

    private static void show(String message, boolean center) {
        if (TUICoreInitializer.getAppContext() == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast toast = Toast.makeText(TUICoreInitializer.getAppContext(), message, Toast.LENGTH_SHORT);
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        });
    }
}
