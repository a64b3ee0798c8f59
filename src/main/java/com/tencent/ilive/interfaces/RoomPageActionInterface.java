package com.tencent.ilive.interfaces;

/**
 * Room-level actions that a room page can ask its host to perform.
 */
public interface RoomPageActionInterface {
    void finish();

    /**
     * 竖屏 切换到 横屏 Portrait -> landscape
     */
    void setRequestedOrientation(boolean isLandscape);


    /**
     * 横屏点击浮窗
     */
    void onFloatWindowClick();


    /**
     * 滚动到列表顶部或底部
     */
    void onScrollTopOrBottom(int action);
}
