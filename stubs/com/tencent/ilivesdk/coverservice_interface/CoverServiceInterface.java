package com.tencent.ilivesdk.coverservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's cover service type (outside SDK, not served).
 */
public interface CoverServiceInterface extends ServiceBaseInterface {
}
