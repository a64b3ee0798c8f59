package com.tencent.ilivesdk.charmservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's charm service type (outside SDK, not served).
 */
public interface CharmServiceInterface extends ServiceBaseInterface {
}
