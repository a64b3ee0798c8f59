package com.tencent.ilive.minisdk.builder.roompush;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its room push service (outside SDK, not served): a
 * plain service with no live server behind it: it keeps the receivers it made and hands a push made
 * for debugging, on the main thread, to those listening to its command.
 */
public class RoomPushServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements RoomPushServiceInterface {
        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public PushReceiver createRoomPushReceiver() {
            PushReceiver receiver = new PushReceiver();
            receivers.add(receiver);
            return receiver;
        }

        final java.util.List<PushReceiver> receivers = new java.util.ArrayList<>();

        @Override
        public void doDebugPush(final int cmd, final byte[] data, int msgType, long msgUid, com.tencent.falco.base.libapi.channel.helper.MsgSpeed msgSpeed) {
            final com.tencent.falco.base.libapi.channel.helper.MsgExtInfo info = new com.tencent.falco.base.libapi.channel.helper.MsgExtInfo();
            info.msgType = msgType;
            info.msgSpeed = msgSpeed;
            info.msgUid = msgUid;
            com.tencent.falco.utils.ThreadCenter.postDefaultUITask(new Runnable() {
                @Override
                public void run() {
                    for (PushReceiver receiver : new java.util.ArrayList<>(receivers)) {
                        if (receiver.getPushCmd() == cmd && receiver.getPushCallback() != null) {
                            receiver.getPushCallback().onRecv(cmd, data, info);
                        }
                    }
                }
            });
        }

        @Override
        public void setRoomInfo(int roomType, long roomId, String slideChannelId) {
        }
    }
}
