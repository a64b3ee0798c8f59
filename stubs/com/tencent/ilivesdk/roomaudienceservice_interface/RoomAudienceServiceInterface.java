package com.tencent.ilivesdk.roomaudienceservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's room audience service type (outside SDK, not served).
 */
public interface RoomAudienceServiceInterface extends ServiceBaseInterface {
}
