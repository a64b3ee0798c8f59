package com.tencent.ilivesdk.giftservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's gift service type (outside SDK, not served).
 */
public interface GiftServiceInterface extends ServiceBaseInterface {
}
