package com.qq.ac.android;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class AppStyles {
    public static final int FeedShortVideoDetailsDialog = R.style.FeedShortVideoDetailsDialog;
    public static final int FullScreenDialog = R.style.FullScreenDialog;
    public static final int TopicRewardSuccessDialog = R.style.TopicRewardSuccessDialog;

    private AppStyles() {
    }
}
