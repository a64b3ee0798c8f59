package com.tencent.ilivesdk.linkmicserviceinterface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's link mic service type (outside SDK, not served).
 */
public interface LinkMicServiceInterface extends ServiceBaseInterface {
}
