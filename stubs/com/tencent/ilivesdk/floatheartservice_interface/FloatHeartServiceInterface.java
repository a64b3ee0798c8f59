package com.tencent.ilivesdk.floatheartservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's float heart service type (outside SDK, not served).
 */
public interface FloatHeartServiceInterface extends ServiceBaseInterface {
}
