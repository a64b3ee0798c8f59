package com.tencent.mediaplayer;

import android.content.Context;
import android.view.View;

/**
 * 播放器工厂
 */
public interface CMIProxyFactory<T> {
    /**
     * Accepted values for createVideoView's playerType; CMediaPlayerFactory returns null for any
     * other value.
     */
    int MEDIA_COMMON_PLAYER = 0x1;                          // 使用通用播放器
    int MEDIA_SIMPLE_PLAYER = 0x2;                          // 使用简单播放器
    /**
     * 创建播放器
     *
     * @param context   上下文
     * @param videoView 播放器view
     */
    CMIMediaPlayer createMediaPlayer(Context context, View videoView);

    /**
     * 创建播放器view
     *
     * @param context    上下文
     * @param playerType 播放器类型
     */
    T createVideoView(Context context, int playerType);
}
