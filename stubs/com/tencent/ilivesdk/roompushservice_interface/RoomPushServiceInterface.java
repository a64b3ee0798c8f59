package com.tencent.ilivesdk.roompushservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;

/**
 * Stand-in for the live SDK's room push service type (outside SDK, not served): it makes push
 * receivers for the room it is set to, and hands a push made for debugging to them.
 */
public interface RoomPushServiceInterface extends ServiceBaseInterface {
    PushReceiver createRoomPushReceiver();

    void setRoomInfo(int roomType, long roomId, String slideChannelId);

    void doDebugPush(int cmd, byte[] data, int msgType, long msgUid, com.tencent.falco.base.libapi.channel.helper.MsgSpeed msgSpeed);
}
