package com.tencent.ilivesdk.livestartcustomerconfigservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's live start cus conf service type (outside SDK, not served).
 */
public interface LiveStartCusConfServiceInterface extends ServiceBaseInterface {
}
