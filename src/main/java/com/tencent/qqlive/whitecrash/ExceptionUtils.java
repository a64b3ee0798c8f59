/*
 * Static helpers that test a throwable and its cause chain by class name, by message text, or by
 * an ordered set of stack-frame prefixes. Two more helpers append text to a throwable's message in
 * place and end the process.
 */
package com.tencent.qqlive.whitecrash;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;

import java.lang.reflect.Field;

public class ExceptionUtils {
    private static final String TAG = "ExceptionUtils";

    public static boolean containsMessage(Throwable t, String message) {
        if (t.getMessage() != null && t.getMessage().contains(message)) {
            return true;
        }
        // Recurses down getCause, so a match on any nested cause counts.
        return t.getCause() != null && containsMessage(t.getCause(), message);
    }

    public static boolean containsName(Throwable t, String message) {
        if (t.getClass().getName().contains(message)) {
            return true;
        }
        return t.getCause() != null && containsName(t.getCause(), message);
    }

    public static boolean isStackTraceMatchWithPrefix(@NonNull Throwable t, @Nullable String... prefixes) {
        if (prefixes == null || prefixes.length == 0){
            return false;
        }

        StackTraceElement[] stackTraceElements = t.getStackTrace();
        if (stackTraceElements == null) {
            return t.getCause() != null && isStackTraceMatchWithPrefix(t.getCause(), prefixes);
        }

        // The prefixes must appear in order but need not be on consecutive frames. With prefixes
        // {"a.B", "c.D"} and frames "x", "a.B.f", "y", "c.D.g", the check matches at the fourth
        // frame. Each frame advances the index by at most one, and each throwable in the cause
        // chain starts again from the first prefix.
        int prefixIndex = 0;
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            if (stackTraceElement.toString().startsWith(prefixes[prefixIndex])) {
                prefixIndex++;
                if (prefixIndex == prefixes.length) {
                    return true;
                }
            }
        }
        return t.getCause() != null && isStackTraceMatchWithPrefix(t.getCause(), prefixes);
    }

    public static void appendMessage(@NonNull Throwable t, @Nullable String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            // 通过反射直接修改 Throwable 的 detailMessage 字段
            Field declaredField = Throwable.class.getDeclaredField("detailMessage");
            declaredField.setAccessible(true);
            StringBuilder oldDesc = new StringBuilder();
            String desc = t.getMessage();
            if (!TextUtils.isEmpty(desc)) {
                oldDesc.append(desc).append("\n");
            }
            String newDesc = oldDesc.append(message).toString();
            declaredField.set(t, newDesc);
        } catch (Exception e) {
            SGLogger.e(TAG, e, e.getMessage());
        }
    }

    public static void exitApp() {
        System.exit(-1);
    }
}
