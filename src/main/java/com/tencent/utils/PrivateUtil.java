/*
 * Reflection helpers that find a method by name and exact parameter types, make it accessible and
 * invoke it on an object or as a static method. getMethod does the lookup for every invoke
 * variant, and any failure is rethrown wrapped in a RuntimeException.
 */
package com.tencent.utils;

import com.tencent.base.LogUtils;

import java.lang.reflect.Method;

public class PrivateUtil {
    public final static String TAG = "OpenSdk|PrivateUtil";

    /**
     * First tries methods declared on clazz itself with any access, then public ones including
     * inherited methods, then recurses into the superclass, so a private method of an ancestor is
     * found too. Returns null once the chain ends without a match.
     */
    public static Method getMethod(Class clazz, String methodName, Class[] parameterType) throws Exception {
        Method method = null;
        try {
            method = clazz.getDeclaredMethod(methodName, parameterType);
        } catch (NoSuchMethodException e) {
            try {
                method = clazz.getMethod(methodName, parameterType);
            } catch (NoSuchMethodException ee) {
                if ((clazz.getSuperclass() == null)) {
                    return null;
                } else {
                    method = getMethod(clazz.getSuperclass(), methodName, parameterType);
                }
            }
        }
        return method;
    }

    public static Object invoke(Object object, String methodName, Class[] parameterType, Object[] value) {

        try {
            Method method = getMethod(object.getClass(), methodName, parameterType);
            method.setAccessible(true);
            // An exception thrown by the target method arrives as an InvocationTargetException
            // inside the RuntimeException.
            return method.invoke(object, value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Loads className through Class.forName, which initialises the class, and invokes with a null
     * receiver, so the method must be static; each step is logged.
     */
    public static Object invokeStaticMethod(String className, String methodName, Class[] parameterType, Object[] value) {

        try {
            Class clazz = Class.forName(className);
            LogUtils.getLogger().i(TAG, "Thread_Test", "clazz=" + clazz);
            Method method = getMethod(clazz, methodName, parameterType);
            LogUtils.getLogger().i(TAG, "Thread_Test", "method=" + method);
            method.setAccessible(true);
            LogUtils.getLogger().i(TAG, "Thread_Test", "invoke=" + method);
            return method.invoke(null, value);

        } catch (Exception e) {
            LogUtils.getLogger().i(TAG, "Thread_Test", "error =" + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Searches from the given clazz rather than from object's runtime class; object may be null
     * when the method is static.
     */
    public static Object invoke(Object object, Class clazz, String methodName, Class[] parameterType, Object[] value) {
        try {
            Method method = getMethod(clazz, methodName, parameterType);
            method.setAccessible(true);
            return method.invoke(object, value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Invokes with an empty argument array, so it only succeeds for methods that take no
     * arguments.
     */
    public static Object invoke(Object object, String methodName, Class[] parameterType) {
        return invoke(object, methodName, parameterType, new Object[0]);
    }

    public static Object invoke(Object object, String methodName) {
        return invoke(object, methodName, new Class[0], new Object[0]);
    }

}
