/*
 * Contract for preloading a video by id into a player, stopping that preload, and stopping or
 * releasing the player.
 */
package com.qq.ac.lib.player.controller.view;

import android.util.Pair;

import com.qq.ac.lib.player.controller.manager.TVKShortPlayerManager;

import java.util.ArrayList;

public interface IPreload {
    /**
     * Interface fields are static and final, so every implementer shares this one list of
     * preloaded vids.
     */
    ArrayList<String> preloadedVids = new ArrayList<>();

    /**
     * 预加载
     *
     * @param cid
     * @param state
     * @param xYaxis
     */
    void preload(String cid, TVKShortPlayerManager.IPlayState state, Pair<Integer, Integer> xYaxis);

    /**
     * 停止预加载
     */
    void stopPreload();

    /**
     * 释放播放器
     */
    void release();

    /**
     * 停止视频播放
     */
    void stop();
}
