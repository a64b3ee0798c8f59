/*
 * Static entry point over one MiniSDKImpl. init creates it once and ignores later calls until
 * unInit clears it. Every other method except destroyUserScopeService first calls checkInit, which
 * throws RuntimeException before init, and then hands the call to the impl or to MiniCore.
 */
package com.tencent.ilive.minisdk;

import android.app.Application;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.login.LoginCallback;
import com.tencent.falco.base.libapi.login.LoginRequest;
import com.tencent.ilive.minicore.MiniCore;
import com.tencent.ilive.minicore.RoomSession;

public class MiniSDK {

    private static MiniSDKImpl miniSDKImpl;

    private static void checkInit() {
        if (miniSDKImpl == null) {
            throw new RuntimeException("please init first");
        }
    }

    public static void init(Application app, MiniSDKConfig config) {
        // A second init, even with a different config or application, is ignored.
        if (miniSDKImpl != null) {
            return;
        }
        miniSDKImpl = new MiniSDKImpl();
        miniSDKImpl.init(app, config);
    }

    /**
     * No checkInit here; it calls MiniCore directly, even before init.
     */
    public static void destroyUserScopeService() {
        MiniCore.destroyUserScope();
    }

    public static <T extends ServiceBaseInterface> T getService(Class<T> interfaceClass) {
        checkInit();
        return MiniCore.getService(interfaceClass);
    }

    public static boolean hasLoginSuccess() {
        checkInit();
        return miniSDKImpl.hasLoginSuccess();
    }

    public static boolean isLoggingIn() {
        checkInit();
        return miniSDKImpl.isLoggingIn();
    }

    public static void login(LoginRequest request, final LoginCallback loginCallback) {
        checkInit();
        miniSDKImpl.login(request, loginCallback);
    }

    public static void unInit() {
        checkInit();
        miniSDKImpl.unInit();
        // Cleared after unInit so a later init builds a new impl.
        miniSDKImpl = null;
    }


    public static RoomSession createAudRoomSession(long roomId) {
        checkInit();
        return miniSDKImpl.createAudRoomSession(roomId);
    }


    public static RoomSession createAnchorRoomSession(long roomId) {
        checkInit();
        return miniSDKImpl.createAnchorRoomSession(roomId);
    }

    public static void destroyRoomSession(RoomSession roomSession) {
        checkInit();
        // A null session is ignored, but checkInit still runs first.
        if (roomSession != null) {
            miniSDKImpl.destroyRoomSession(roomSession);
        }
    }

}
