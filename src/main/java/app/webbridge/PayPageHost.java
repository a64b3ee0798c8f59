/*
 * Declares what a payment page needs from its host: containers for the pay button, the panel and
 * toasts, the current video info, playback control, and show, hide, close and layout calls keyed
 * by websitePageId.
 */
package app.webbridge;

import android.view.ViewGroup;

import app.player.sdk.PlayerAuthManager;

public interface PayPageHost {
    void closePage(String websitePageId);

    ViewGroup getPayButtonContainer();

    ViewGroup getPayPanelContainer();

    ViewGroup getToastContainer();

    PlayerAuthManager.VideoInfoBean getVideoInfo();

    void hide(String websitePageId);

    void hideBackButton(String websitePageId);

    void onVideoPayFinish(int payResultCode, String requestCode, String itemId, String goodsType, String message);

    void pause();

    void replayVideo(boolean restart);

    void resume();

    void setH5LayoutParams(String websitePageId, int width, int height);

    void show(String websitePageId);
}
