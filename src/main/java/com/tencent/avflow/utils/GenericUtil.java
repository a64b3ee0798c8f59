/*
 * Reflection helpers that recover generic type arguments from a class declaration, which works
 * only when a subclass fixes them, as with new PCMRecordElement<AVBuffer>(){}. Most of them print
 * exceptions and return null instead of throwing.
 */
package com.tencent.avflow.utils;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;

public class GenericUtil {

    public static final String TAG = "GenericUtil";

    /**
     * 创建父类泛型类型的实例
     *
     * @param object 对象
     * @param i index的值 数字从0开始，按照声明的顺序
     * @return
     */
    public static <T> T getSuperclassType(Object object, int i) {

        try {
            // A non-parameterized superclass raises ClassCastException, and a bad index raises
            // ArrayIndexOutOfBoundsException; neither is caught by the two clauses below, so both
            // propagate. For new PCMRecordElement<AVBuffer>(){} with i = 0 the argument is
            // AVBuffer.
            Type[] types = ((ParameterizedType) object.getClass().getGenericSuperclass())
                    .getActualTypeArguments();

            // types[i] must be a concrete Class with an accessible no-arg constructor; a type
            // variable or a parameterized type fails the cast.
            return ((Class<T>) types[i]).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Class<?> forName(String className) {
        try {
            // Returns null when the class cannot be found.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 创建第一个接口泛型类型的实例
     *
     * @param object
     * @param i
     * @param <T>
     * @return
     */
    public static <T> T getInterfaceType(Object object, int i) {
        try {
            // Only the first implemented interface is inspected whatever i is; i picks the type
            // argument within that interface, and every exception is caught.
            ParameterizedType parameterizedType = (ParameterizedType) (object.getClass().getGenericInterfaces())[0];
            Log.e(TAG, "  getInterfaceType   parameterizedType=" + parameterizedType);
            Type[] types = parameterizedType.getActualTypeArguments();
            Log.e(TAG, "  getInterfaceType   actualTypeArguments=" + Arrays.toString(types));
            return ((Class<T>) types[i]).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the raw superclass, for example PCMRecordElement for new
     * PCMRecordElement<AVBuffer>(){}.
     */
    public static Class getTemplateClass(Object o) {
        try {
            ParameterizedType type = (ParameterizedType) o.getClass().getGenericSuperclass();
            //返回父类的原始类型
            Class clazz = (Class) type.getRawType();
            return clazz;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取 父类 使用的泛型类型
     *
     * @param o
     * @return
     */
    public static <T> Class<T> getTClass(Class<?> o) {
        // Passing a Class object selects this overload, which reads o's own superclass rather than
        // that of Class.
        try {
            ParameterizedType pt = (ParameterizedType) o.getGenericSuperclass();
            return (Class<T>) pt.getActualTypeArguments()[0]; // 获取第一个类型参数的真实类型
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取 父类 使用的泛型类型
     *
     * @param o
     * @return
     */
    public static <T> Class<T> getTClass(Object o) {
        try {
            ParameterizedType pt = (ParameterizedType) o.getClass().getGenericSuperclass();
            // Only the first type argument is returned; a class whose superclass is not
            // parameterized ends in the catch and returns null.
            return (Class<T>) pt.getActualTypeArguments()[0]; // 获取第一个类型参数的真实类型
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * getDeclaredField sees only fields declared on o itself, not inherited ones, and
     * NoSuchFieldException leads to null.
     */
    public static <T> Class<T> getTClazz(Class<?> o, String fieldName) {
        try {
            Field reponse = o.getDeclaredField(fieldName);
            Class<T> reponseClass = (Class<T>) reponse.getType();

            Type type = reponse.getGenericType();

            if ((Object) reponseClass instanceof ParameterizedType) { //判断 是否是ParameterizedType

                ParameterizedType ptype = (ParameterizedType) (Object) reponseClass;
                Type[] typeArguments = ptype.getActualTypeArguments();
                Log.e(TAG, "  getTClazz actualTypeArguments reponseClass=" + Arrays.toString(typeArguments));
            }

            if (type instanceof ParameterizedType) { //判断 是否是ParameterizedType

                ParameterizedType ptype = (ParameterizedType) type;
                Type[] typeArguments = ptype.getActualTypeArguments();
                Log.e(TAG, "  getTClazz actualTypeArguments reponseClass=" + Arrays.toString(typeArguments));
            }

            if ((Object) reponseClass instanceof TypeVariable) { //是 T datas类型
                //输出 T datas bounds 数组
                Type[] bounds = ((TypeVariable) (Object) reponseClass).getBounds();
                Log.e(TAG, "  getTClazz nType getBounds  =" + Arrays.toString(bounds));
            }

            // For a field declared as T, the generic type is a TypeVariable, and its bounds, for
            // example [class java.lang.Object], are only logged.
            if (type instanceof TypeVariable) { //是 T datas类型
                //输出 T datas bounds 数组
                Type[] bounds = ((TypeVariable) type).getBounds();
                Log.e(TAG, "  getTClazz nGType getBounds  =" + Arrays.toString(bounds));
            }

            Log.e(TAG, "  getTClazz nGType getSimpleName=" + type);
            Log.e(TAG, "  getTClazz nType getSimpleName=" + reponseClass);
            Log.e(TAG, "  getTClazz=" + reponseClass);

            // Whatever was logged above, the result is the field's erased class.
            return reponseClass;
        } catch (Exception e) {
            Log.e(TAG, "  getTClazz Exception=" + e.getLocalizedMessage());
            e.printStackTrace();
        }
        return null;
    }

}
