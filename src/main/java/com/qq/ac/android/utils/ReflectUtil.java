/*
 * Looks up fields and methods by reflection and walks up the superclass chain when the starting
 * class lacks them, returning null instead of throwing when nothing matches. The value readers and
 * the no-argument invoker build on these lookups; they make members accessible where needed, log
 * any failure, and return null, so a null result can mean "not found", "failed" or a stored null.
 */
package com.qq.ac.android.utils;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {
    public static final Class<?>[] EMPTY_PARAMETER_TYPES = new Class[0];

    public static final Object[] EMPTY_ARGS = new Object[0];

    /**
     * Searches declared fields of any visibility, starting at clazz and moving up through every
     * superclass.
     */
    public static Field findField(Class<?> clazz, String fieldName) {
        return findFieldInHierarchy(clazz, fieldName, true, true);
    }

    /**
     * With declaredField true, each class is checked only for its own fields of any visibility;
     * with false, getField finds public fields, including inherited ones. Only
     * NoSuchFieldException is caught, so clazz must be non-null.
     */
    public static Field findFieldInHierarchy(Class<?> clazz,
                                             String fieldName,
                                             boolean declaredField,
                                             boolean searchInSuperClass) {
        Field find = null;
        try {
            if (declaredField) {
                find = clazz.getDeclaredField(fieldName);
            } else {
                find = clazz.getField(fieldName);
            }
        } catch (NoSuchFieldException e) {
            if (searchInSuperClass) {
                Class<?> superClazz = clazz.getSuperclass();
                // The loop stops at the first match or once getSuperclass returns null above
                // Object.
                while (find == null && superClazz != null) {
                    try {
                        if (declaredField) {
                            find = superClazz.getDeclaredField(fieldName);
                        } else {
                            find = superClazz.getField(fieldName);
                        }
                    } catch (NoSuchFieldException ignore) {
                    }
                    superClazz = superClazz.getSuperclass();
                }
            }
        }
        return find;
    }

    public static Method findMethod(Class<?> clazz, String methodName) {
        return findMethodWithParams(clazz, methodName, EMPTY_PARAMETER_TYPES);
    }

    public static Method findMethodWithParams(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        return findMethodInHierarchy(clazz, true, true, methodName, parameterTypes);
    }

    /**
     * Follows the same rules as findFieldInHierarchy; parameterTypes must match exactly, so
     * findMethod only finds a method with no parameters.
     */
    public static Method findMethodInHierarchy(Class<?> clazz,
                                               boolean declaredMethod, boolean searchInSuperClasses,
                                               String methodName, Class<?>... parameterTypes) {
        Method find = null;
        try {
            if (declaredMethod) {
                find = clazz.getDeclaredMethod(methodName, parameterTypes);
            } else {
                find = clazz.getMethod(methodName, parameterTypes);
            }
        } catch (NoSuchMethodException e) {
            if (searchInSuperClasses) {
                Class<?> superClazz = clazz.getSuperclass();
                while (find == null && superClazz != null) {
                    try {
                        if (declaredMethod) {
                            find = superClazz.getDeclaredMethod(methodName, parameterTypes);
                        } else {
                            find = superClazz.getMethod(methodName, parameterTypes);
                        }
                    } catch (NoSuchMethodException ignore) {

                    }
                    superClazz = superClazz.getSuperclass();
                }
            }
        }
        return find;
    }

    public static Object getFieldValue(Object target, String fieldName) {
        if (target == null || TextUtils.isEmpty(fieldName)) {
            return null;
        }
        Object result = null;
        try {
            Field f = findFieldInHierarchy(target.getClass(), fieldName, true, true);
            if (f != null) {
                // setAccessible is needed before reading a private or protected field; any failure
                // is printed and null is returned.
                f.setAccessible(true);
                result = f.get(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static <T> T getFieldValueTyped(Object target, String fieldName, Class<T> fieldType) {
        if (target == null || TextUtils.isEmpty(fieldName) || fieldType == null) {
            return null;
        }
        T result = null;
        try {
            Field f = findFieldInHierarchy(target.getClass(), fieldName, true, true);
            if (f != null) {
                f.setAccessible(true);
                // The cast is unchecked because of erasure, so a mismatched type shows up as a
                // ClassCastException where the caller assigns the result.
                result = (T) f.get(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * object may be null for a static method; exceptions thrown by the method arrive wrapped, are
     * printed, and give null, as does a void method.
     */
    public static Object invokeNoArgs(Method method, Object object) {
        Object result = null;
        try {
            result = method.invoke(object, EMPTY_ARGS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
