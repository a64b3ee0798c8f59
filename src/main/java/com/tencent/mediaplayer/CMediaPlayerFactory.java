/*
 * Creates player views and the player object that controls them. createVideoView picks a view
 * class from the type constant, and createMediaPlayer wraps a given view in an
 * SMediaPlayerManager.
 */
package com.tencent.mediaplayer;

import android.content.Context;
import android.view.View;

import com.tencent.liteav.play.superplayer.playerview.SimplePlayer;
import com.tencent.liteav.play.superplayer.playerview.TVKPlayerView;

/**
 * 播放器工厂
 */
public class CMediaPlayerFactory implements CMIProxyFactory {

    /**
     * Holds the last requested type and is read only inside createVideoView.
     */
    private int mPlayerType;

    private View createSimpleView(Context context) {
        return new SimplePlayer(context);
    }

    private View createCommonView(Context context) {
        return new TVKPlayerView(context);
    }

    @Override
    public CMIMediaPlayer createMediaPlayer(Context context, View view) {
        return createSuperPlayer(context, view);
    }


    /**
     * Constructor exceptions are printed and swallowed, so callers get null and must check for it.
     */
    private CMIMediaPlayer createSuperPlayer(Context context, View view) {
        SMediaPlayerManager mediaPlayerManager = null;
        try {
            mediaPlayerManager = new SMediaPlayerManager(context, view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaPlayerManager;
    }

    @Override
    public View createVideoView(Context context, int playerType) {
        mPlayerType = playerType;
        // For example, 0x2 gives a SimplePlayer, while any value other than 0x1 or 0x2 returns
        // null.
        switch (mPlayerType) {
            case MEDIA_COMMON_PLAYER:
                return createCommonView(context);
            case MEDIA_SIMPLE_PLAYER:
                return createSimpleView(context);
        }
        return null;
    }

}
