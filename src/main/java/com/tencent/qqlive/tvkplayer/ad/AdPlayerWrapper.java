/*
 * Extends the player wrapper so that an optional ad listener hears about player calls and player
 * events. Each overridden control method runs the base behaviour and then notifies the ad listener
 * if one is set. The exception is start, which notifies first. Events travel the other way through
 * an inner forwarder that the base class holds as its listener. It notifies the ad listener for a
 * subset of events, then passes every event, and its return value, to the listener given to
 * setTVKPlayerWrapperListener. The forwarder reads both listener fields from the enclosing
 * instance, so it always sees their latest values.
 */
package com.tencent.qqlive.tvkplayer.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKProperties;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.TVKPlayerWrapper;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.callback.PlayerCallbacks.Listener;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.state.PlayerState;
import com.tencent.qqlive.tvkplayer.view.TVKPlayerVideoView;
import com.tencent.thumbplayer.api.TPPlayerDetailInfo;
import com.tencent.thumbplayer.api.TPSubtitleData;

public class AdPlayerWrapper extends TVKPlayerWrapper {

    /**
     * Optional; every use checks it for null, so leaving it unset just skips the ad notifications.
     */
    private AdListener adListener;

    /**
     * Receives every event from the forwarder without a null check, so it has to be set before the
     * base player raises events.
     */
    private Listener playerListener;

    /**
     * Stays null until setAdListener or setTVKPlayerWrapperListener runs; it is what the base class actually receives as its
     * listener.
     */
    private ForwardingListener forwardListener;

    public AdPlayerWrapper(Context context, TVKPlayerVideoView playerVideoView, @Nullable Looper looper) {
        super(context, playerVideoView, looper);
    }

    @Override
    public void openMediaPlayer(Context context, TVKUserInfo tvkUserInfo, TVKPlayerVideoInfo tvkPlayerVideoInfo, String drmId, long playTime,long systemTime) {

        // The base open runs first, and the ad listener is then told with exactly the same
        // arguments.
        super.openMediaPlayer(context, tvkUserInfo, tvkPlayerVideoInfo, drmId, playTime, systemTime);
        if(adListener != null){
            adListener.onOpenMediaPlayer(context, tvkUserInfo, tvkPlayerVideoInfo, drmId, playTime, systemTime);
        }

    }

    @Override
    public void openMediaPlayerByUrl(Context context, String url, String drmId, long playTime,long systemTime, TVKUserInfo tvkUserInfo, TVKPlayerVideoInfo tvkPlayerVideoInfo) {
        super.openMediaPlayerByUrl(context, url, drmId, playTime, systemTime, tvkUserInfo, tvkPlayerVideoInfo);
        if(adListener != null){
            adListener.onOpenMediaPlayerByUrl(context, url, drmId, playTime, systemTime, tvkUserInfo, tvkPlayerVideoInfo);
        }

    }

    @Override
    public void pause() {
        super.pause();
        if(adListener != null){
            adListener.onPause();
        }

    }

    @Override
    public void prepare() {
        super.prepare();
        if(adListener != null){
            adListener.onPrepare();
        }
    }

    @Override
    public void setFlowId(String flowId) {
        super.setFlowId(flowId);
        if(adListener != null){
            adListener.onSetFlowId(flowId);
        }

    }

    @Override
    public void setTVKPlayerWrapperListener(Listener listener) {
        // The base class gets the forwarder, not the given listener. If setAdListener has not
        // run yet, a forwarder is made here. The given listener is kept and sent every
        // event through the forwarder.
        if(forwardListener == null){
            forwardListener = new ForwardingListener();
        }
        // Registration happens on every call, so calling this after setAdListener hands the base
        // class the newest forwarder.
        super.setTVKPlayerWrapperListener(forwardListener);
        this.playerListener = listener;
    }

    @Override
    public void start() {
        // Unlike the other overridden calls, the ad listener hears of start before the base start
        // runs rather than after it returns.
        if(adListener != null){
            adListener.onStart();
        }
        super.start();
    }

    @Override
    public void startAdHookPoint() {
        super.startAdHookPoint();
        if(adListener != null){
            adListener.onStartAdHookPoint();
        }

    }

    @Override
    public void stop() {
        super.stop();
        if(adListener != null){
            adListener.onStop();
        }

    }

    @Override
    public void updateReportParam(TVKProperties reportParamMap) {
        super.updateReportParam(reportParamMap);
        if(null != adListener){
            adListener.onUpdateReportParam(reportParamMap);
        }

    }

    /**
     * Makes a fresh forwarder on each call but does not hand it to the base class; only
     * setTVKPlayerWrapperListener does that. A forwarder already registered still works with the
     * new ad listener because it reads the field from this instance.
     */
    public void setAdListener(AdListener listener){
        this.adListener = listener;
        this.forwardListener = new ForwardingListener();

    }

    // Notifies the ad listener of selected events, then passes every event on to the player listener.
    private class ForwardingListener implements Listener{

        @Override
        public void onPrepared() {
            if(null != adListener){
                // The ad listener is notified first; the player listener then receives the same
                // event.
                adListener.onPrepared();
            }
            playerListener.onPrepared();
        }

        @Override
        public void onCompletion() {
            if(null != adListener){
                adListener.onCompletion();
            }
            playerListener.onCompletion();
        }

        @Override
        public void onSeekComplete() {
            if(null != adListener){
                adListener.onSeekComplete();
            }
            playerListener.onSeekComplete();
        }

        @Override
        public void onLoopStart() {
            // Loop events skip the ad listener and go only to the player listener.
            playerListener.onLoopStart();
        }

        @Override
        public void onLoopEnd() {
            playerListener.onLoopEnd();
        }

        @Override
        public long getCurrentPosition() {
            // The position comes solely from the player listener; the forwarder adds nothing.
            return playerListener.getCurrentPosition();
        }

        @Override
        public boolean onError(int model, int what, int code, String detail, Object info) {
            if(null != adListener){
                // The ad listener learns only that an error happened, without its codes. The base
                // class gets the player listener's answer as the result.
                adListener.onError();
            }
            return playerListener.onError(model, what, code, detail, info);
        }

        @Override
        public void onNetVideoInfo(TVKNetVideoInfo netVideoInfo) {
            if(null != adListener){
                adListener.onNetVideoInfo(netVideoInfo);
            }
            playerListener.onNetVideoInfo(netVideoInfo);
        }

        @Override
        public void onAudioTrackSwitched(int first, int second) {
            playerListener.onAudioTrackSwitched(first, second);
        }

        @Override
        public void onNetVideoInfoChanged(TVKNetVideoInfo netVideoInfo) {
            playerListener.onNetVideoInfoChanged(netVideoInfo);
        }

        @Override
        public void onDefinitionSwitched(int first, int second) {
            playerListener.onDefinitionSwitched(first, second);
        }

        @Override
        public boolean onInfo(int what, long arg, long extra, Object info) {
            // Only events whose what equals 105 reach the ad listener. For example, what 105
            // notifies both listeners, while what 106 goes to the player listener alone, and its
            // return value is used either way.
            if(null != adListener && what == 105){
                adListener.onInfo();
            }
            return playerListener.onInfo(what, arg, extra, info);
        }

        @Override
        public void onPlayerDetailInfo(TPPlayerDetailInfo detailInfo) {
            // Detail info is one of the few events both listeners receive, ad listener first.
            if(null != adListener){
                adListener.onPlayerDetailInfo(detailInfo);
            }
            playerListener.onPlayerDetailInfo(detailInfo);
        }

        @Override
        public void onCaptureImageSucceed(int id, int width, int height, Bitmap bitmap) {
            playerListener.onCaptureImageSucceed(id, width, height, bitmap);
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            playerListener.onVideoSizeChanged(width, height);
        }

        @Override
        public void onVideoFrameOut(byte[] data, int width, int height, int format, int rotation, long timestamp) {

            // Frame and PCM buffers go straight to the player listener as the same array objects,
            // never to the ad listener.
            playerListener.onVideoFrameOut(data, width, height, format, rotation, timestamp);
        }

        @Override
        public void onAudioPcmData(byte[] data, int sampleRate, int channels, long timestamp) {
            playerListener.onAudioPcmData(data, sampleRate, channels, timestamp);
        }

        @Override
        public void onSubtitleData(TPSubtitleData subtitleData) {
            playerListener.onSubtitleData(subtitleData);
        }

        @Override
        public void onStateChanged(PlayerState state) {
            // State changes are forwarded only to the player listener.
            playerListener.onStateChanged(state);
        }





    }

}
