package com.tencent.falco.base.libapi.login;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's login service type (outside SDK, not served); the host gives the
 * implementation.
 */
public interface LoginServiceInterface extends ServiceBaseInterface {
}
