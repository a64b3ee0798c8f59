package com.tencent.intervideo.nowproxy;

import android.content.Context;

import com.tencent.intervideo.nowproxy.login.LoginData;
import com.tencent.intervideo.nowproxy.login.LoginObserver;
import com.tencent.proxyinner.log.XLog;

/**
 * Stand-in for the live-room proxy SDK's entry (outside SDK, not served). The SDK hands actions to
 * its live-room plug-in, which is not loaded here: an action from a web page (open a room) is
 * logged and goes no further. What the host hands it (start data, login, hooks) has no plug-in to
 * go to; it keeps only the room last asked for, which no plug-in shows.
 */
public final class NowLive {
    private static long openedRoomId;

    private NowLive() {
    }

    public static void doAction(String params) {
        XLog.i("NowLive", "no live-room plug-in is loaded; action not handled: " + params);
    }

    public static void start(Context context, InitData data) {
    }

    public static void stop() {
    }

    public static void setLoginObserver(LoginObserver observer) {
    }

    public static void login(LoginData data) {
    }

    public static void setCustomizedShare(CustomizedInterface.ShareMenuList menuList, CustomizedShare share) {
    }

    public static void setCustomizedWebView(CustomizedWebView webView) {
    }

    /** Keeps the room asked for; no live-room plug-in is loaded to show it. */
    public static void openRoom(long roomId) {
        openedRoomId = roomId;
        XLog.i("NowLive", "no live-room plug-in is loaded; room kept: " + roomId);
    }

    /** The room openRoom was last asked for (0 before any). */
    public static long getOpenedRoomId() {
        return openedRoomId;
    }
}
