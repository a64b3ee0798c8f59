package com.qq.ac.android.bean;

/**
 *   标识具有id属性
 */
public interface WithId<T> {

    /**
     * 获取id
     */
    public T getId();

    /**
     * 设置id
     */
    public void setId(T id);
}
