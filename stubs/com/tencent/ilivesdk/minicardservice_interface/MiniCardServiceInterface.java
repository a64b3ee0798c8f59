package com.tencent.ilivesdk.minicardservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's mini card service type (outside SDK, not served).
 */
public interface MiniCardServiceInterface extends ServiceBaseInterface {
}
