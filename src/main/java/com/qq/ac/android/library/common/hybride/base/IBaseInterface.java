package com.qq.ac.android.library.common.hybride.base;

/**
 * Root type of the hybrid handlers (user, device, connect, web, Weex) that the factories hand out
 * per {@link EHybridType}.
 */
public interface IBaseInterface<T> {
}
