/*
 * Connect-side contract for the hybrid layer, adding nothing to IBaseInterface.
 */
package com.qq.ac.android.library.common.hybride.connect;

import com.qq.ac.android.library.common.hybride.base.IBaseInterface;

public interface IConnectInterface<T> extends IBaseInterface<T> {
}
