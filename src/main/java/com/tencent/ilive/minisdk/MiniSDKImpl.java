/*
 * Sets up and tears down the SDK and tracks the room sessions it creates. init merges the caller's
 * service and live-case configs into the built-in defaults, starts MiniCore and the environment,
 * and creates the session list, so init must run before any session is created. Login calls go
 * through one LoginHandler, created on first use. unInit exits login, destroys every tracked
 * session and then shuts MiniCore down.
 */
package com.tencent.ilive.minisdk;

import android.app.Application;

import com.tencent.falco.base.libapi.login.LoginCallback;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginRequest;
import com.tencent.falco.base.libapi.login.LogoutCallback;
import com.tencent.ilive.minicore.MiniCore;
import com.tencent.ilive.minicore.RoomSession;
import com.tencent.livesdk.servicefactory.ServiceConfig;
import com.tencent.minisdk.livecase.LiveCaseConfig;
import com.tencent.minisdk.minisdklivecase.MiniSDKLiveCaseConfig;

import java.util.ArrayList;
import java.util.List;

public class MiniSDKImpl {

    private LoginHandler mLoginHandler;

    /**
     * Created in init and only touched while holding the lock on MiniSDKImpl.class, a lock shared
     * by every instance.
     */
    private List<RoomSession> roomSessions;
    private Application application;
    private MiniSDKConfig config;

    public RoomSession createAnchorRoomSession(long roomId) {
        RoomSession roomSession=new AnchorRoomSession(roomId);
        // Registering the session is what lets destroyRoomSession and unInit destroy it later.
        addRoomSessionToSafeList(roomSession);
        return roomSession;
    }
    public RoomSession createAudRoomSession(long roomId) {
        RoomSession roomSession= new AudRoomSession(roomId);
        addRoomSessionToSafeList(roomSession);
        return roomSession;
    }

    public void destroyRoomSession(RoomSession roomSession){
        synchronized (MiniSDKImpl.class){
            // Only sessions still in the list are destroyed, so a session that was never created
            // here, or was already destroyed, is skipped. Holding one lock across the check,
            // destroy and removal stops two threads from destroying the same session.
            if (containsRoomSessionFromSafeList(roomSession)) {
                roomSession.destroy();
                removeRoomSessionFromSafeList(roomSession);
            }
        }
    }

    private void addRoomSessionToSafeList(RoomSession roomSession) {
        synchronized (MiniSDKImpl.class){
            roomSessions.add(roomSession);
        }
    }

    private void removeRoomSessionFromSafeList(RoomSession roomSession) {
        synchronized (MiniSDKImpl.class){
            roomSessions.remove(roomSession);
        }
    }

    private boolean containsRoomSessionFromSafeList(RoomSession roomSession) {
        synchronized (MiniSDKImpl.class){
            return roomSessions.contains(roomSession);
        }
    }
    /**
     * Destroys every tracked session, then empties the list, so a later destroyRoomSession on any
     * of them does nothing.
     */
    private void destroyRoomSessionAndClearFromSafeList() {
        synchronized (MiniSDKImpl.class){
            for (RoomSession roomSession : roomSessions){
                roomSession.destroy();
            }
            roomSessions.clear();
        }
    }

    public void init(Application application, MiniSDKConfig miniSDKConfig) {
        this.application=application;
        this.config=miniSDKConfig;
        ServiceConfig serviceConfig = MiniSDKServiceConfig.getDefaultServiceConfig();
        // The caller's service config is merged into the defaults, so the defaults are the
        // starting point.
        serviceConfig.merge(miniSDKConfig.serviceConfig);
        LiveCaseConfig miniSDKLiveCaseConfig = MiniSDKLiveCaseConfig.getLiveCasesInMiniSDK();
        miniSDKLiveCaseConfig.merge(miniSDKConfig.liveCaseConfig);
        MiniCore.init(application, serviceConfig, miniSDKLiveCaseConfig);
        // The list is created only here, so creating a session before init fails.
        roomSessions=new ArrayList<>();
        initEnv();
    }

    public void login(LoginRequest loginRequest, LoginCallback loginCallback){
        if (mLoginHandler == null) {
            mLoginHandler = new LoginHandler();
        }
        // The wrapper lets the caller pass a null callback; results are forwarded only when one
        // was given.
        mLoginHandler.login(loginRequest, new LoginCallback() {
            @Override
            public void onSucceed(LoginInfo loginInfo) {
                if (null != loginCallback) {
                    loginCallback.onSucceed(loginInfo);
                }
            }

            @Override
            public void onFail(int i, String s) {
                if (null != loginCallback) {
                    loginCallback.onFail(i, s);
                }
            }
        });
    }

    public boolean hasLoginSuccess() {
        // Creating the handler here lets status queries work before any login call.
        if (mLoginHandler == null) {
            mLoginHandler = new LoginHandler();
        }
        return mLoginHandler.hasLoginSuccess();
    }

    private void logOut(LogoutCallback logoutCallback) {
        if (mLoginHandler == null) {
            mLoginHandler = new LoginHandler();
        }
        mLoginHandler.logOut(logoutCallback);
    }

    public boolean isLoggingIn(){
        if (mLoginHandler == null) {
            mLoginHandler = new LoginHandler();
        }
        return mLoginHandler.isLoggingIn();
    }

    public void unInit() {
        // The handler is told to exit only if some login call already created it.
        if (mLoginHandler != null) {
            mLoginHandler.onExit();
        }
        destroyRoomSessionAndClearFromSafeList();
        MiniCore.unInit();
    }

    private void initEnv() {
        EnvInitializer envInitializer = new EnvInitializer(application, config);
        envInitializer.initEnv();
    }
}
