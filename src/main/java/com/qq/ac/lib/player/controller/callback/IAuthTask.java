/*
 * Host operations the player auth flow drives: showing, hiding and sizing web pages by page id,
 * giving containers for the pay button, pay panel and toasts, controlling playback, and receiving
 * the pay result with status, video id and order id.
 */
package com.qq.ac.lib.player.controller.callback;

import android.view.ViewGroup;

import com.qq.ac.lib.player.controller.manager.PlayerAuthManager;

public interface IAuthTask {
    void closePage(String pageId);

    ViewGroup getPayButtonContainer();

    ViewGroup getPayPanelContainer();

    ViewGroup getToastContainer();

    PlayerAuthManager.PlayerAuthVideoInfo getVideoInfo();

    void hide(String pageId);

    void hideBackButton(String pageId);

    void onVideoPayFinish(int status, String vid, String orderId, String message, String extra);

    void pause();

    void replayVideo(boolean restart);

    void resume();

    void setH5LayoutParams(String pageId, int width, int height);

    void show(String pageId);
}
