package com.tencent.falco.base.libapi.hostproxy;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the live SDK's events told to the host (outside SDK, not served): room, login, play and charge. */
public interface SdkEventInterface {
    void onDestroyRoom();

    void onFirstFrame(boolean isSwitchRoom, String source, HashMap<String, Object> extras);

    boolean onBackPressed();

    void onChargeJump(HostChargeCallback callback);

    void onCreateRoom();

    void onEnterRoomFail(long roomId, int errorCode, boolean isSwitchRoom, boolean isFloatWindow, String errorMessage, HashMap<String, Object> extras);

    void onEnterRoomSuccess(long roomId, boolean isSwitchRoom, boolean isFloatWindow, String source, HashMap<String, Object> extras);

    void onExitLive();

    void onExitRoom();

    void onLoginFail(String account, int errorCode, String errorMessage, HashMap<String, Object> extras);

    void onLoginSuccess(long uid, String account, String info, HashMap<String, Object> extras);

    void onPlayError(boolean isSwitchRoom, int errorCode, String errorMessage, HashMap<String, Object> extras);

    void onCoreUILoaded();

    void onStartEnterRoom(long roomId, boolean isSwitchRoom, boolean isFloatWindow, String source, HashMap<String, Object> extras);

    void onStartLive();

    void onStartLogin(String account, String info, HashMap<String, Object> extras);

    void onTransferWebViewAction(String action, Runnable callback, Map<String, String> params);

    void overridePendingTransition(Activity activity);
}
