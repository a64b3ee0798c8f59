package com.tencent.ilivesdk.roomlikeservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's roomlike service type (outside SDK, not served).
 */
public interface RoomlikeServiceInterface extends ServiceBaseInterface {
}
