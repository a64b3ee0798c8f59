/*
 * Stand-in for the video player SDK's factory (not served by any registry; the player is a host
 * that is not rebuilt): it makes the player, its video view and the preload manager.
 */
package com.tencent.qqlive.tvkplayer.bridge;

import android.content.Context;

import com.tencent.qqlive.tvkplayer.api.ITVKCacheMgr;
import com.tencent.qqlive.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.tvkplayer.api.ITVKVideoViewBase;

public interface ITVKProxyFactory {
    ITVKMediaPlayer createMediaPlayer(Context context, ITVKVideoViewBase videoView);

    ITVKVideoViewBase createVideoView(Context context);

    ITVKVideoViewBase createVideoView_Scroll(Context context);

    ITVKCacheMgr createCacheMgr();
}
