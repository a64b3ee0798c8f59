package com.tencent.ilivesdk.messagefilterserviceinterface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's message filter service type (outside SDK, not served).
 */
public interface MessageFilterServiceInterface extends ServiceBaseInterface {
}
