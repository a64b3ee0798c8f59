package com.tencent.ilivesdk.uicustomservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's UI customisation service type (outside SDK, not served).
 */
public interface UICustomServiceInterface extends ServiceBaseInterface {
}
