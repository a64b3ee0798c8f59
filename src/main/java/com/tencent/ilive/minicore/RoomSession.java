/*
 * Base for a single room visit. It creates its own RoomEngine through MiniCore when constructed,
 * so MiniCore.init must already have run, and it passes service and live-case lookups to that
 * engine. Subclasses implement entering and exiting the room. The lifecycle hooks notify the
 * engine's observers, and destroy removes the engine through MiniCore.
 */
package com.tencent.ilive.minicore;

import androidx.annotation.Nullable;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.roomservice_interface.EnterExitRoomCallback;
import com.tencent.ilivesdk.roomservice_interface.model.EnterRoomInfo;
import com.tencent.minisdk.livecase.IBaseLiveCase;

public abstract class RoomSession {

    public long roomId;
    public RoomEngine roomEngine;

    public RoomSession(long roomId, boolean isAnchor) {
        this.roomId = roomId;
        this.roomEngine = MiniCore.createRoomEngine(roomId, isAnchor);
    }

    public abstract void enterRoom(EnterRoomInfo enterRoomInfo, EnterExitRoomCallback callback);

    public void destroy() {
        if (roomEngine != null) {
            // Calling destroy twice is harmless, because MiniCoreImpl only logs a room it no
            // longer tracks.
            MiniCore.destroyRoom(roomEngine);
        }
    }

    public abstract void exitRoom(EnterExitRoomCallback callback);

    public <T extends IBaseLiveCase> T getLiveCase(Class<T> liveCaseClazz) {
        return roomEngine.getLiveCase(liveCaseClazz);
    }

    public long getRoomId() {
        return roomId;
    }

    @Nullable
    public <T extends ServiceBaseInterface> T getService(Class<T> serviceName) {
        return roomEngine.getService(serviceName);
    }

    public void onEnterRoomLifeCycle() {
        if (roomEngine != null) {
            roomEngine.onEnterRoom();
        }
    }

    public void onExitRoomLifeCycle() {
        if (roomEngine != null) {
            roomEngine.onExitRoom();
        }
    }
}
