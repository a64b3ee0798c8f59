package com.tencent.mediaplayer;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.liteav.play.superplayer.SuperPlayerModel;
import com.tencent.liteav.play.superplayer.bean.TCVideoSetInfo;

import java.util.ArrayList;

/**
 * 播放器接口定义
 */
public interface CMIMediaPlayer {
    /**
     * 设置拉升的参数
     *
     * @param i 拉升类型
     */
    void requestPlayMode(int i);
    /**
     * 返回播放器当前的状态
     *
     * @return int 播放器状态
     */
    int getPlayState();

    /**
     * 获取当前时间
     *
     * @return float 时间
     */
    float getCurrentPostion();

    /**
     * 获取总时间
     *
     * @return float 总时间
     */
    float getDuration();

    /**
     * 开始播放
     */
    void start();

    /**
     * 设置播放
     */
    void start(SuperPlayerModel model);

    /**
     * 停止播放
     */
    void stop();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 恢复播放
     */
    void resume();

    /**
     * 释放播放器
     */
    void release();

    /**
     * 是否暂停中
     */
    boolean isPausing();

    /**
     * 是否正在播放
     */
    boolean isPlaying();

    /**
     * 返回当前播放设备(全屏还是暂停  视频信息类型)
     */
    int getPlayMode();

    /**
     * 是否静音
     *
     * @param showInPip true，静音 false，非静音
     */
    void setMute(boolean showInPip);

    /**
     * 弹幕开关 true 打开弹幕关闭 false 关闭弹幕开启
     */
    void closeDanmu(boolean isOpen);

    /**
     * 初始化选集数据
     */

    void setVideoSetInfo(ArrayList<TCVideoSetInfo> list);

    /**
     * 播放器点击事件监听
     *
     * @param l  监听接口
     */
    public void setOnControllerClickListener(OnControllerClickListener l);

    /**
     * 播放完成回调接口
     *
     * @param l 播放器播放完成事件回调
     */
    public void setOnCompletionListener(OnCompletionListener l);


    /**
     * 准备完成回调接口
     *
     * @param l 播放器准备完成事件回调
     */
    public void setOnVideoPreparedListener(OnVideoPreparedListener l);

    /**
     * 播放器显示第一帧图片
     *
     * @param l 播放器显示第一帧图片事件回调
     */
    public void setOnVideoFirstFrameListener(OnVideoFirstFrameListener l);

    /**
     * 点击屏幕(如果控制层已经隐藏则显示控制层)
     *
     * @param v     当前调用视频view
     * @param event 事件类型
     */
    boolean onTouchEvent(View v, MotionEvent event);

    /**
     * 获取媒资ID
     *
     * @return String 媒资ID
     */
    String getVideoId();
    /**
     * 展示重播
     */
    void showReplay();
    /**
     * 展示播放错误
     */
    void showError();

    /**
     * 传入拦截显示内容
     * 有时，待播视频信息正在获取中，此时可以调用此接口显示提示信息，如“视频加载中，请稍后”
     * 有时，接口要求对视频进行拦截，弹出相应提示，如没有VIP权限等，此时需要传入相应的提示文字
     */
    void showInterceptView(int icon, String tip);

    /**
     * 播放完成回调接口
     *
     */
    public interface OnCompletionListener {
        /**
         * Receives the player that finished, so one listener can be shared by several players and
         * still tell them apart.
         */
        void onCompletion(CMIMediaPlayer player);
    }

    /**
     * 播放器准备播放回调接口
     *
     */
    public interface OnVideoPreparedListener {
        /**
         * Called with the prepared player; like most callbacks in this interface, it names the
         * instance the event came from.
         */
        void onVideoPrepared(CMIMediaPlayer player);

    }

    /**
     * 播放器首帧显示回调接口
     *
     */
    public interface OnVideoFirstFrameListener {
        /**
         * Passes the player whose first frame was displayed.
         */
        void onShowFirstFrame(CMIMediaPlayer player);
    }


    /**
     * 播放器控制层点击事件回调接口
     *
     */
    public interface OnControllerClickListener {
        /**
         * 分享按钮点击回调
         */
        void onShareClick(CMIMediaPlayer player);

        /**
         * 发送按钮点击回调
         */
        void onDanmuSendClick(CMIMediaPlayer player);
        /**
         * 全屏控制按钮点击回调
         */
        void onFullScreenClick(CMIMediaPlayer player);

        /**
         * 退出全屏播放回调
         */
        void onBackOnFullScreenClick(CMIMediaPlayer player);


        /**
         * 退出显示回调
         */
        void onBackClick(CMIMediaPlayer player);

        /**
         * 暂停，播放回调
         */
        void onPause(CMIMediaPlayer player);

        /**
         * Counterpart of onPause; passes the player whose control was used so the listener can act
         * on that instance.
         */
        void onResume(CMIMediaPlayer player);

        /**
         * Declared separately from onResume, so a listener can handle starting and resuming
         * differently.
         */
        void onStart(CMIMediaPlayer player);

        /**
         * 拖动进度点点击回调
         */
        void seekTo(float value, CMIMediaPlayer player);

        /**
         * 播放下一首
         */
        void onPlayNext(CMIMediaPlayer player);


        /**
         * 从外部点击进入详情页回调
         */
        void onPlayVideo(CMIMediaPlayer player, String vid, String mediaUrl);

        /**
         * 收藏
         */

        void doCollect(boolean isCollect);

        /**
         * 开通付费
         */
        void doUnionVip();

        /**
         * 失败重试
         */

        void onPlayRetry(CMIMediaPlayer player);

        /**
         * Unlike most callbacks here, this one receives no player, so a listener shared by several
         * players cannot tell which one changed volume.
         */
        void onVolumeChange(float value);

    }

}
