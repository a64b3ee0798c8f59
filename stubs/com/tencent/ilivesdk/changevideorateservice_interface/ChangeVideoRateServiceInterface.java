package com.tencent.ilivesdk.changevideorateservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's change video rate service type (outside SDK, not served).
 */
public interface ChangeVideoRateServiceInterface extends ServiceBaseInterface {
}
