/*
 * Web-side contract for the hybrid layer, adding nothing to IBaseInterface.
 */
package com.qq.ac.android.library.common.hybride.web;

import com.qq.ac.android.library.common.hybride.base.IBaseInterface;

public interface IWebInterface<T> extends IBaseInterface<T> {
}
