/*
 * Declares the Weex-specific interface, which adds nothing to the IBaseInterface contract for type
 * T.
 */
package com.qq.ac.android.library.common.hybride.weex;

import com.qq.ac.android.library.common.hybride.base.IBaseInterface;

public interface IWeexInterface<T> extends IBaseInterface<T> {

}
