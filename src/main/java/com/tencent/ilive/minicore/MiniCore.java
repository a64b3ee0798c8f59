/*
 * Static entry point that passes each call to one MiniCoreImpl held for the whole process. init
 * must run before the other calls, because the implementation builds its engines there. getService
 * looks up from the user engine, so it also reaches live-scope services but not room-scope ones.
 */
package com.tencent.ilive.minicore;

import android.app.Application;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.servicefactory.ServiceConfig;
import com.tencent.minisdk.livecase.LiveCaseConfig;

public class MiniCore {

    private static MiniCoreImpl miniCoreImpl = new MiniCoreImpl();

    public static RoomEngine createRoomEngine(long roomId, boolean isAnchor) {
        return miniCoreImpl.createRoomEngine(roomId, isAnchor);
    }

    public static void destroyLiveScope() {
        miniCoreImpl.destroyLiveScope();
    }

    public static void destroyRoom(RoomEngine roomEngine) {
        miniCoreImpl.destroyRoom(roomEngine);
    }

    public static void destroyUserScope() {
        miniCoreImpl.destroyUserScope();
    }

    public static <T extends ServiceBaseInterface> T getService(Class<T> serviceClazz) {
      return miniCoreImpl.getService(serviceClazz);
    }

    public static void init(Application application, ServiceConfig serviceConfig, LiveCaseConfig liveCaseConfig) {
      miniCoreImpl.init(application, serviceConfig, liveCaseConfig);
    }

    public static void unInit() {
        miniCoreImpl.unInit();
    }

}
