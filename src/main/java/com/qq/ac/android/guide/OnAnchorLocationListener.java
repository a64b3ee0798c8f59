package com.qq.ac.android.guide;

/**
 * 监听View的location变化
 */
public interface OnAnchorLocationListener {
    /**
     * 当 anchor 的位置发生变化的时候，通过该方法进行通知.
     *
     * @param anchorInfo {@link AnchorInfo}.
     */
    void onAnchorLocationChanged(AnchorInfo anchorInfo);
}
