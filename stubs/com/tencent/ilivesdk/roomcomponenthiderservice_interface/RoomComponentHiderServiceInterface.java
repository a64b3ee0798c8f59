package com.tencent.ilivesdk.roomcomponenthiderservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's room component hider service type (outside SDK, not served).
 */
public interface RoomComponentHiderServiceInterface extends ServiceBaseInterface {
}
