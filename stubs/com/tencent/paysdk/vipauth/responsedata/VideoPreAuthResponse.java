package com.tencent.paysdk.vipauth.responsedata;

/**
 * Stand-in for the video payment SDK's pre-authorisation answer: whether the video is paid for,
 * and where its pay page is. Without the SDK's server no answer arrives, and an empty one counts
 * as not paid.
 */
public class VideoPreAuthResponse {
    private boolean payState;
    private PlayerPayViewMergeInfoBean playerPayViewMergeInfoBean;

    public boolean isPayState() {
        return payState;
    }

    public PlayerPayViewMergeInfoBean getPlayerPayViewMergeInfoBean() {
        if (playerPayViewMergeInfoBean == null) {
            playerPayViewMergeInfoBean = new PlayerPayViewMergeInfoBean();
        }
        return playerPayViewMergeInfoBean;
    }

    public static class PlayerPayViewMergeInfoBean {
        private String playerPayviewUrl;

        public String getPlayerPayviewUrl() {
            return playerPayviewUrl;
        }
    }
}
