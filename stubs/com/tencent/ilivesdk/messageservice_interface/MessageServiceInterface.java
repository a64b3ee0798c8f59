package com.tencent.ilivesdk.messageservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's message service type (outside SDK, not served).
 */
public interface MessageServiceInterface extends ServiceBaseInterface {
}
