/*
 * Stand-in for the video player SDK's log sink (not served by any registry; the player is a host
 * that is not rebuilt).
 */
package com.tencent.qqlive.tvkplayer.api;

public interface ITVKLogListener {
    int d(String tag, String msg);

    int e(String tag, String msg);

    int i(String tag, String msg);

    int v(String tag, String msg);

    int w(String tag, String msg);
}
