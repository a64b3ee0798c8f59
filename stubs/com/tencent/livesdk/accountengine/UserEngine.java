package com.tencent.livesdk.accountengine;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilive.minisdk.MiniSDK;
import com.tencent.livesdk.roomengine.RoomEngine;
import com.tencent.livesdk.servicefactory.BaseEngine;

/**
 * Stand-in for the live SDK's user engine (outside SDK, not served): the user-scope services of the
 * mini SDK (which fall back to the live scope) and the room engine of the room page now open.
 */
public class UserEngine extends BaseEngine {
    private RoomEngine currentRoomEngine;

    @Override
    public <T extends ServiceBaseInterface> T getService(Class<T> type) {
        return MiniSDK.getService(type);
    }

    public RoomEngine getCurrentRoomEngine() {
        return currentRoomEngine;
    }

    public void setCurrentRoomEngine(RoomEngine roomEngine) {
        currentRoomEngine = roomEngine;
    }
}
