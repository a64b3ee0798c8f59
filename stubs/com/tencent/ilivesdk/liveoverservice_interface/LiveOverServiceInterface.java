package com.tencent.ilivesdk.liveoverservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's live over service type (outside SDK, not served).
 */
public interface LiveOverServiceInterface extends ServiceBaseInterface {
}
