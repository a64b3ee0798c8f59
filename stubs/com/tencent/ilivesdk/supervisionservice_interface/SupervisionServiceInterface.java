package com.tencent.ilivesdk.supervisionservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's supervision service type (outside SDK, not served): its ban-chat,
 * kick-out and room-admin parts.
 */
public interface SupervisionServiceInterface extends ServiceBaseInterface {
    BanChatInterface getBanChatInterface();

    KickOutRoomInterface getKickOutRoomInterface();

    RoomAdminInterface getRoomAdminInterface();
}
