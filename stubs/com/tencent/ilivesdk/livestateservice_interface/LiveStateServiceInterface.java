package com.tencent.ilivesdk.livestateservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's live state service type (outside SDK, not served).
 */
public interface LiveStateServiceInterface extends ServiceBaseInterface {
}
