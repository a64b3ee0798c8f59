package com.tencent.ilivesdk.phoneorientationservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's phone orientation service type (outside SDK, not served).
 */
public interface PhoneOrientationServiceInterface extends ServiceBaseInterface {
}
