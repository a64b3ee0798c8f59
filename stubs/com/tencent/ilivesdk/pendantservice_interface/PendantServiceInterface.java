package com.tencent.ilivesdk.pendantservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's pendant service type (outside SDK, not served).
 */
public interface PendantServiceInterface extends ServiceBaseInterface {
}
