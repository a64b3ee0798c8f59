package com.tencent.ilivesdk.roomsatequeryserviceinterface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's room sate query service type (outside SDK, not served).
 */
public interface RoomSateQueryServiceInterface extends ServiceBaseInterface {
}
