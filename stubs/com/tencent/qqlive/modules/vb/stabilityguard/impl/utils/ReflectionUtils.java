package com.tencent.qqlive.modules.vb.stabilityguard.impl.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stand-in for the stability guard's reflection helper (part of the SDK kept in the tree): reads
 * fields and calls methods by name; the "Safe" reads and a failed look-up give -1 or null instead of
 * throwing.
 */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The named field of obj, searched from obj's class up; null when it cannot be read. */
    public static Object getField(Object obj, String name) {
        if (obj == null) {
            return null;
        }
        try {
            return findField(obj.getClass(), name).get(obj);
        } catch (Exception e) {
            return null;
        }
    }

    /** The named field, declared in cls or above, of obj (null for a static field). */
    public static Object getField(Class<?> cls, String name, Object obj) throws Exception {
        return findField(cls, name).get(obj);
    }

    /** A static int field's value, or -1 when it cannot be read. */
    public static int getFieldIntSafe(Class<?> cls, Field field) {
        try {
            field.setAccessible(true);
            return field.getInt(null);
        } catch (Exception e) {
            return -1;
        }
    }

    /** A static String field's value, or null when it cannot be read. */
    public static String getFieldStringSafe(Class<?> cls, Field field) {
        try {
            field.setAccessible(true);
            Object value = field.get(null);
            return value instanceof String ? (String) value : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** A static field of the named class, or null when the class or field is missing. */
    public static Object getStaticFieldSafe(String className, String fieldName) {
        try {
            return findField(Class.forName(className), fieldName).get(null);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Calls the named method, declared in the named class, on obj; null when the call fails. */
    public static Object invokeMethod(String className, String methodName, Object obj,
                                      Class<?>[] parameterTypes, Object[] args) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(obj, args);
        } catch (Throwable e) {
            return null;
        }
    }
}
