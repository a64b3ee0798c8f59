package com.tencent.falco.base.libapi.toast;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's toast service type (outside SDK, not served); the host gives the
 * implementation.
 */
public interface ToastInterface extends ServiceBaseInterface {
}
