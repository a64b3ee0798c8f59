/*
 * User-side contract for the hybrid layer, adding nothing to IBaseInterface.
 */
package com.qq.ac.android.library.common.hybride.user;

import com.qq.ac.android.library.common.hybride.base.IBaseInterface;

public interface IUserInterface<T> extends IBaseInterface<T> {
}
