package com.tencent.ilivesdk.harvestservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's harvest service type (outside SDK, not served).
 */
public interface HarvestServiceInterface extends ServiceBaseInterface {
}
