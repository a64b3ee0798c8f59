/*
 * Looks up a method by name and parameter types and invokes it through ReflectMonitor.invoke.
 * getMethod tries public methods, including inherited ones, then those declared on the class
 * itself, then repeats on each superclass in turn, returning null if nothing matches.
 */
package com.tencent.qmethod.pandoraex.core;

import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectUtils {
    private final static String TAG = "ReflectUtils";

    private ReflectUtils() {
    }

    public static Method getMethod(Class<?> cls, String methodName, Class<?>... params) {
        Method method = null;

        try {
            method = cls.getMethod(methodName, params);
        } catch (NoSuchMethodException ig) {
        }

        if (method == null) {
            try {
                method = cls.getDeclaredMethod(methodName, params);
            } catch (NoSuchMethodException ige) {
            }
        }

        if (method == null) {
            Class superCls = cls.getSuperclass();

            // The recursion ends at Object, whose superclass is null.
            if (superCls != null) {
                method = getMethod(superCls, methodName, params);
            }
        }

        return method;
    }

    public static Object invokeMethod(Object instanceObj, String methodName, Class<?>[] paramsType, Object... params) {
        Object result = null;

        // The lookup uses the runtime class, so a null instanceObj throws NullPointerException.
        Method method = getMethod(instanceObj.getClass(), methodName, paramsType);

        try {
            if (method != null) {
                // This lets private and protected methods found by getDeclaredMethod be called.
                method.setAccessible(true);

                result = ReflectMonitor.invoke(method, instanceObj, params);
            } else {
                PLog.e(TAG, "Method is not exist");
            }
        } catch (IllegalAccessException e) {
            PLog.e(TAG, "invokeMethod error", e);
        } catch (InvocationTargetException e) {
            PLog.e(TAG, "invokeMethod error", e);
        }

        // Null is returned when the method is missing, access fails or the target throws, which
        // looks the same as a method that returns null.
        return result;
    }
}
