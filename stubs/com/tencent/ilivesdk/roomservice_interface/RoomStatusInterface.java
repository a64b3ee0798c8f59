package com.tencent.ilivesdk.roomservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's room status service type (outside SDK, not served).
 */
public interface RoomStatusInterface extends ServiceBaseInterface {
}
