/*
 * Device-side contract for the hybrid layer, adding nothing to IBaseInterface.
 */
package com.qq.ac.android.library.common.hybride.device;

import com.qq.ac.android.library.common.hybride.base.IBaseInterface;

public interface IDeviceInterface<T> extends IBaseInterface<T> {
}
