/*
 * Adapts a TVK_IMediaPlayer to the CM_IMediaPlayer interface. The constructor checks that the
 * given view is an IVideoViewBase and asks the TVK SDK's proxy factory for a player bound to that
 * view; the CM methods then forward to that player. When no proxy factory is available the player
 * stays null. Every forwarding method checks for that case and then does nothing or returns false
 * or 0. Listener registration wraps each CM listener in a private TVK listener class that reports
 * events with this manager as the source, not the TVK player.
 */
package com.tencent.mediaplayer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.liteav.play.superplayer.SuperPlayerModel;
import com.tencent.liteav.play.superplayer.bean.TCVideoSetInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.ArrayList;
import java.util.Properties;

public class TVKMediaPlayerManager implements CM_IMediaPlayer {

    /**
     * Used only to create the player in the constructor; openMediaPlayer takes its own context
     * argument.
     */
    private Context mContext = null;
    /**
     * Null when TVK_SDKMgr has no proxy factory. It is assigned only in the constructor, so that
     * null state lasts for the whole life of this instance.
     */
    private TVK_IMediaPlayer mVideoPlayer = null;
    private IVideoViewBase mPlayView;

    public TVKMediaPlayerManager(Context context, View view) throws Exception {
        mContext = context;

        // A view that is not an IVideoViewBase is rejected with a plain Exception before any
        // player is created, so callers must catch Exception.
        if(view instanceof IVideoViewBase)
        {
            mPlayView = (IVideoViewBase) view;
        }
        else
        {
            throw new Exception("playerView isn't IVideoViewBase");
        }

        TVK_IProxyFactory proxyFactory = TVK_SDKMgr.getProxyFactory();

        // A missing factory is not treated as an error. Construction still succeeds, and the
        // manager then acts as a player that ignores its calls.
        if(proxyFactory != null){
            mVideoPlayer = proxyFactory.createMediaPlayer(mContext, mPlayView);
        }

    }

    /**
     * Bridges the TVK prepared callback to the CM one. The TVK player argument is dropped and the
     * outer manager is passed instead, so the client receives the CM_IMediaPlayer it registered
     * with.
     */
    private class TVKOnVideoPreparedListener implements TVK_IMediaPlayer.OnVideoPreparedListener {
        private CM_IMediaPlayer.OnVideoPreparedListener onVideoPreparedListener = null;

        public void setOnVideoPreparedListener(CM_IMediaPlayer.OnVideoPreparedListener listener) {
            onVideoPreparedListener = listener;
        }

        @Override
        public void onVideoPrepared(TVK_IMediaPlayer player) {
            // A null CM listener is allowed and simply silences the event.
            if(onVideoPreparedListener != null){
                onVideoPreparedListener.onVideoPrepared(TVKMediaPlayerManager.this);
            }
        }
    }

    /**
     * Same bridging as the prepared listener, applied to playback completion.
     */
    private class TVKOnCompletionListener implements TVK_IMediaPlayer.OnCompletionListener {
        private CM_IMediaPlayer.OnCompletionListener onCompletionListener = null;

        public void setOnCompletionListener(CM_IMediaPlayer.OnCompletionListener listener) {
            onCompletionListener = listener;
        }

        @Override
        public void onCompletion(TVK_IMediaPlayer player) {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(TVKMediaPlayerManager.this);
            }
        }
    }

    /**
     * Of the TVK click callbacks, only back, back-on-fullscreen, fullscreen and danmu-send reach
     * the CM listener, each with this manager as the source. Their TVK_PlayerVideoInfo arguments
     * are not passed on.
     */
    private class TVKOnControllerClickListener implements TVK_IMediaPlayer.OnControllerClickListener {
        private CM_IMediaPlayer.OnControllerClickListener onControllerClickListener = null;

        public void setOnControllerClickListener(CM_IMediaPlayer.OnControllerClickListener listener) {
            onControllerClickListener = listener;
        }

        @Override
        public void onBackClick(TVK_PlayerVideoInfo playerVideoInfo) {
            if (onControllerClickListener != null) {
                onControllerClickListener.onBackClick(TVKMediaPlayerManager.this);
            }
        }

        @Override
        public void onBackOnFullScreenClick(TVK_PlayerVideoInfo playerVideoInfo) {
            if (onControllerClickListener != null) {
                onControllerClickListener.onBackOnFullScreenClick(TVKMediaPlayerManager.this);
            }
        }

        @Override
        public void onFullScreenClick(TVK_PlayerVideoInfo playerVideoInfo) {
            if (onControllerClickListener != null) {
                onControllerClickListener.onFullScreenClick(TVKMediaPlayerManager.this);
            }
        }

        @Override
        public void onCacheClick(TVK_PlayerVideoInfo playerVideoInfo) {

        }

        @Override
        public void onFeedbackClick(TVK_PlayerVideoInfo playerVideoInfo) {

        }

        @Override
        public void onDanmuSendClick(TVK_PlayerVideoInfo playerVideoInfo) {
            if (onControllerClickListener != null) {
                onControllerClickListener.onDanmuSendClick(TVKMediaPlayerManager.this);
            }
        }

        @Override
        public void onReopenClick(TVK_NetVideoInfo.RecommadInfo recommadInfo) {

        }

        @Override
        public void onAttationClick(TVK_PlayerVideoInfo playerVideoInfo) {

        }
    }

    @Override
    public void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo playerInfo,
                                String drmPlatform, long max_size_longitudinal, long max_size_crosswise) {
        // Returns silently when no player exists, so opening on a manager without a player gives
        // no error and no callback.
        if(mVideoPlayer == null)
            return;
        mVideoPlayer.openMediaPlayer(context,userInfo,playerInfo,drmPlatform,max_size_longitudinal,max_size_crosswise);
    }

    @Override
    public void start() {
        if(mVideoPlayer == null)
            return;
        mVideoPlayer.start();
    }

    @Override
    public void pause() {
        if(mVideoPlayer == null)
            return;
        mVideoPlayer.pause();
    }

    @Override
    public void stop() {
        if(mVideoPlayer == null)
            return;
        mVideoPlayer.stop();
    }

    @Override
    public void resume() {

    }

    @Override
    public void release() {
        if(mVideoPlayer == null)
            return;
        mVideoPlayer.release();
    }

    @Override
    public boolean isPlaying() {
        if(mVideoPlayer == null)
            return false;
        return mVideoPlayer.isPlaying();
    }

    @Override
    public boolean isPausing() {
        if(mVideoPlayer == null)
            return false;
        return mVideoPlayer.isPauseing();
    }

    @Override
    public float getCurrentPostion() {
        // Reports 0 when there is no player, a value callers cannot tell apart from the start of
        // playback.
        if(mVideoPlayer == null)
            return 0;
        return mVideoPlayer.getCurrentPostion();
    }

    @Override
    public float getDuration() {
        return 0;
    }

    @Override
    public void requestPlayMode(int mode){

    }

    @Override
    public int getPlayMode() {
        return 0;
    }

    @Override
    public int getPlayState() {
        return 0;
    }

    @Override
    public String getVideoId() {
        return null;
    }

    @Override
    public boolean onTouchEvent(View v, MotionEvent event) {
        // Without a player the touch is reported as not consumed, so the view system passes it on.
        if(mVideoPlayer != null){
            return mVideoPlayer.onTouchEvent(v, event);
        }
        return false;
    }

    @Override
    public void setOnVideoPreparedListener(final CM_IMediaPlayer.OnVideoPreparedListener listener) {
        // Each call registers a fresh wrapper holding the given listener. When the player is null
        // the listener is dropped and is never called, because mVideoPlayer cannot become non-null
        // later.
        if(mVideoPlayer != null) {
            TVKOnVideoPreparedListener tvkOnVideoPreparedListener = new TVKOnVideoPreparedListener();
            tvkOnVideoPreparedListener.setOnVideoPreparedListener(listener);
            mVideoPlayer.setOnVideoPreparedListener(tvkOnVideoPreparedListener);
        }
    }

    @Override
    public void setOnCompletionListener(final CM_IMediaPlayer.OnCompletionListener listener) {
        if(mVideoPlayer != null){
            TVKOnCompletionListener tvkOnCompletionListener = new TVKOnCompletionListener();
            tvkOnCompletionListener.setOnCompletionListener(listener);
            mVideoPlayer.setOnCompletionListener(tvkOnCompletionListener);
        }
    }

    @Override
    public void setOnControllerClickListener(final CM_IMediaPlayer.OnControllerClickListener listener) {
        if(mVideoPlayer != null){
            TVKOnControllerClickListener tvkOnControllerClickListener = new TVKOnControllerClickListener();
            tvkOnControllerClickListener.setOnControllerClickListener(listener);
            mVideoPlayer.setOnControllerClickListener(tvkOnControllerClickListener);
        }
    }

    @Override
    public void attachControllerView() throws IllegalAccessException {
        if(mVideoPlayer != null){
            mVideoPlayer.attachControllerView();
        }
    }

    @Override
    public void attachDanmuView() throws IllegalAccessException {
        if(mVideoPlayer != null){
            mVideoPlayer.attachDanmuView();
        }
    }

    @Override
    public void addDanmuContent(String uniqueId, String content) {
        if(mVideoPlayer != null){
            mVideoPlayer.addDanmuContent(uniqueId, content);
        }
    }

    @Override
    public void addDanmuContentForLocal(String arg0) {
        if(mVideoPlayer != null){
            mVideoPlayer.addDanmuContentForLocal(arg0);
        }
    }

    @Override
    public void setVideoHotWordInfo(ArrayList<String> hotWordList){

    }

    @Override
    public void setVideoSetInfo(ArrayList<TCVideoSetInfo> videoSetInfoList){

    }

    @Override
    public void showReplay() {

    }

    @Override
    public void showInterceptView(int errorCode, String errorMsg) {

    }

    @Override
    public void attachControllerView(Properties properties) throws IllegalAccessException {
        // The properties argument is not passed on. This overload attaches the controller exactly
        // as the no-argument version does.
        if(mVideoPlayer != null){
            mVideoPlayer.attachControllerView();
        }
    }

    @Override
    public void start(SuperPlayerModel superPlayerModel) {

    }

    @Override
    public void showError() {

    }
}
