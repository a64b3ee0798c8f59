/*
 * Contract for managing short-video players: playing a vid in a view from a position, preloading a
 * vid at a width and height, stopping preloads, clearing cached players, and following pause,
 * resume and release.
 */
package com.qq.ac.lib.player.controller.manager;

import android.content.Context;
import android.util.Pair;

import com.qq.ac.lib.player.controller.view.IShortView;

public interface IShortPlayerManager extends IPlayerManager {

    void play(Context context, String vid, long pos, IShortView playerView, IShortPlayerManager.IVideoLoad videoLoad);

    void preload(Context context, String vid, Pair<Integer, Integer> widthAndHeight);

    void continuePlay(IShortView shortView);

    void clearCache();

    void stopPreload(String vid);

    void pauseVideo(Context context, String vid, IShortView view);

    void onPause();

    void onResume();

    void release();


    interface IVideoLoad {
        void onLoading(boolean isBuffering);

        void onLoadComplete(boolean success);
    }
}
