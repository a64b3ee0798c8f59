/*
 * Owns one TVK media player and its render view, wrapping SDK calls so each does nothing when no
 * player exists. The player is created without a view and flagged pending, and refreshVideoView
 * binds the view later; openByVid and shareFrom depend on that flag. Preloading opens a vid,
 * switches preloading on through onRealTimeInfoChange, and records the vid in the list shared
 * through IPreload. It records it only when the still-current player reports it prepared. A player
 * can be adopted from another helper, after which both helpers hold the same object.
 */
package com.qq.ac.lib.player.controller.view;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.ac.lib.player.controller.manager.TVKPlayerManager;
import com.qq.ac.lib.player.controller.manager.TVKShortPlayerManager;
import com.qq.ac.lib.player.controller.util.LogUtils;
import com.tencent.qqlive.tvkplayer.api.TVKSDKMgr;
import com.tencent.qqlive.tvkplayer.bridge.ITVKProxyFactory;
import com.tencent.qqlive.tvkplayer.api.ITVKCacheMgr;
import com.tencent.qqlive.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;

/**
 * 类说明：播放控制器，管理播放器的各种操作
 */
public class TVKPlayerHelper implements IPreload {
    /**
     * 代理工厂，通过该工厂，创建对应的对象
     */
    public ITVKProxyFactory proxyFactory = null;
    /**
     * Log tag
     */
    public String logTag = "ShortVideoPlayer";
    /**
     * 播放器
     */
    public volatile ITVKMediaPlayer mediaPlayer = null;
    /**
     * 视频渲染视图
     */
    public ITVKVideoViewBase videoView = null;
    /**
     * 视频渲染视图是否需要重新绑定到播放器
     */
    public boolean videoViewPending = false;
    /**
     * 缓存管理器
     */
    public ITVKCacheMgr cacheMgr;
    /**
     * Created on the constructing thread's looper; used only for the delayed audio-focus request.
     */
    public Handler handler = new Handler();
    public Context context;

    /**
     * 统计创建播放器次数
     */
    public static int createCount = 0;

    /**
     * The SDK is initialised with the application context before the factory is fetched;
     * getApplicationContext must return an Application or the cast throws.
     */
    public TVKPlayerHelper(Context context) {
        //初始化sdk
        TVKPlayerManager.getInstance().init((Application) context.getApplicationContext(), false);
        this.context = context;
        proxyFactory = TVKSDKMgr.getProxyFactory();
    }


    @Override
    public void preload(String cid, TVKShortPlayerManager.IPlayState state, Pair<Integer, Integer> xYaxis) {
        // Opening first gives startPreload a player to act on.
        openByVid(cid, state, xYaxis);
        startPreload();
    }

    @Override
    public void stopPreload() {
        stopPreloadVideo();
    }

    /**
     * Both preload switches act only on an existing player.
     */
    public final void startPreload() {
        LogUtils.debug(logTag, "preloadVideo  med=" + mediaPlayer);
        if (mediaPlayer != null) {
            //开启预加载
            mediaPlayer.onRealTimeInfoChange(1, 1);
        }
    }

    public final void stopPreloadVideo() {
        LogUtils.debug(logTag, "stopPreloadVideo  med=" + mediaPlayer);
        if (mediaPlayer != null) {
            //关闭预加载
            mediaPlayer.onRealTimeInfoChange(1, 0);
        }

    }

    /**
     * Stops before releasing and clears the field, so repeat calls do nothing and a later
     * openByVid creates a fresh player.
     */
    @Override
    public void release() {
        LogUtils.debug(logTag, "release  med=" + mediaPlayer);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            LogUtils.debug(logTag, "停止播放 med=" + mediaPlayer + " isPlaying = " + isPlaying() + ",isPausing = "
                    + isPausing()
                    + ", isContinuePlaying=" + isContinuePlaying());
        }
    }

    /**
     * isPlaying returns false without a player, so pause is reached only when one exists.
     */
    public void pausePlayer() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }

    }

    /**
     * 开始播放视频
     */
    public void startPlay() {
        // Audio focus is requested only when the player starts with sound on, one second later, and
        // only if it is still playing then.
        if (mediaPlayer != null) {
            // The value 2 is set on every start, overriding the value the feed view set at
            // creation.
            mediaPlayer.setXYaxis(2);
            mediaPlayer.start();
            //非静音
            if (!mediaPlayer.getOutputMute()) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestAudioFocus2();
                    }
                }, 1000);
            }

        }
    }

    /**
     * Checks again that playback is still running when the delayed request fires; focus is
     * requested for the music stream with no change listener.
     */
    private void requestAudioFocus2() {
        AudioManager audioManager = null;
        if (isPlaying()) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public boolean isPausing() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPausing();
        }
        return false;
    }

    /**
     * 几种open方式
     *
     * @param context
     * @param userInfo
     * @param videoInfo
     * @param defaultDefinition
     * @param fileSize
     * @param playStartPos
     */

    public void openMediaPlayer(Context context, TVKUserInfo userInfo,
                                TVKPlayerVideoInfo videoInfo, String defaultDefinition,
                                long fileSize, long playStartPos) {
        // vid must not be null, since endsWith is called on it.
        String vid = videoInfo.getVid();
        ITVKMediaPlayer player = getMediaPlayer2();
        if (player == null) {
            LogUtils.error(logTag, "openMediaPlayer getMediaPlayer() is null");
            return;
        }

        // The URL path passes 0 for both longs and does not use userInfo, definition, fileSize or
        // playStartPos.
        if (vid.endsWith(".mp4")) {
            player.openMediaPlayerByUrl(context, vid, 0L, 0L);
        } else {
            player.openMediaPlayer(context, userInfo, videoInfo, defaultDefinition, fileSize, playStartPos);
        }

    }

    /**
     * 预加载
     *
     * @param vid
     * @param state    回调信息
     * @param xYaxis
     */
    public void openByVid(final String vid, final TVKShortPlayerManager.IPlayState state, Pair<Integer, Integer> xYaxis) {
        // Creates a player if none exists and binds the view when pending, so a released or reset
        // helper can preload again.
        if (mediaPlayer == null) {
            createPlayer();
        }

        if (videoViewPending) {
            refreshVideoView();
        }
        LogUtils.debug(logTag, "openByVid  vid=" + vid + "med=" + mediaPlayer);
        //播放错误信息接口
        mediaPlayer.setOnErrorListener(new ITVKMediaPlayer.OnErrorListener() {
            // 播放器内部错误回调接口
            @Override
            public boolean onError(ITVKMediaPlayer player, int type, int module,
                                   int model, String error, Object object) {
                LogUtils.debug(logTag, "预加载失败-->preOpen");
                // Any player error ends this vid through the caller's callback.
                state.onVideoEnd(vid);
                return false;
            }
        });

        //播放准备完成接口
        mediaPlayer.setOnVideoPreparedListener(new ITVKMediaPlayer.OnVideoPreparedListener() {

            @Override
            public void onVideoPrepared(ITVKMediaPlayer preparedPlayer) {
                LogUtils.debug(logTag, "预加载成功" + " med==mpImpl-->" + (getMediaPlayerOf(TVKPlayerHelper.this) == preparedPlayer)
                        + ",vid=" + vid);

                // Compares with the field at callback time; if the player was replaced or cleared
                // since opening, the vid is not recorded.
                if (preparedPlayer != getMediaPlayerOf(TVKPlayerHelper.this)) {
                    //如果当前播放器不等于需要加载的
                    LogUtils.error(logTag, "openAndStartPlay--> 播放器有变预加载 med=" + getMediaPlayerOf(TVKPlayerHelper.this)
                            + ",mpImpl=" + preparedPlayer);
                    return;
                }
                //预加载成功
                markPreloaded(vid);
            }
        });

        //设置循环播放
        mediaPlayer.setLoopback(true);
        //停止播放
        stop();

        TVKUserInfo userInfo = new TVKUserInfo("", "");

        TVKPlayerVideoInfo playerInfo = new TVKPlayerVideoInfo(2, vid, "");
        mediaPlayer.openMediaPlayer(context, userInfo, playerInfo, "fhd", 0, 0);
        LogUtils.debug(logTag,
                "openByVid  isPausing=" + mediaPlayer.isPausing() + ",isPlaying =" + mediaPlayer.isPlaying());
    }

    /**
     * No duplicate check: preloading the same vid twice adds it twice, which isPreloaded tolerates
     * since it uses contains.
     */
    public void markPreloaded(String vid) {
        LogUtils.debug(logTag, "vid = " + vid + " 已经预加载成功");
        preloadedVids.add(vid);
    }

    public boolean hasNoPlayer() {
        return getMediaPlayer2() == null;
    }

    public boolean isCurrentPlayer(ITVKMediaPlayer iMediaPlayer) {
        return iMediaPlayer == getMediaPlayer2();
    }

    public boolean isVideoViewPending() {
        return videoViewPending;
    }

    /**
     * Like the other suffixed setters below, this does nothing without a player; isOutputMute then
     * reports false.
     */
    public void setOutputMute2(boolean mute) {
        if (getMediaPlayer2() != null) {
            getMediaPlayer2().setOutputMute(mute);
        }
    }

    public boolean isOutputMute() {
        if (getMediaPlayer2() != null) {
            return getMediaPlayer2().getOutputMute();
        }
        return false;
    }

    public void setOnCompletionListener2(ITVKMediaPlayer.OnCompletionListener listener) {
        if (getMediaPlayer2() != null) {
            getMediaPlayer2().setOnCompletionListener(listener);
        }
    }

    public void setOnInfoListener2(ITVKMediaPlayer.OnInfoListener listener) {
        if (getMediaPlayer2() != null) {
            getMediaPlayer2().setOnInfoListener(listener);
        }
    }

    public void setOnSeekCompleteListener2(ITVKMediaPlayer.OnSeekCompleteListener listener) {
        if (getMediaPlayer2() != null) {
            getMediaPlayer2().setOnSeekCompleteListener(listener);
        }
    }

    /***
     * 切换清晰度
     *
     * @param newDef
     */
    public void switchDefinition2(String newDef) {
        if (getMediaPlayer2() != null) {
            getMediaPlayer2().switchDefinition(newDef);
        }
    }

    public void setOnVideoSizeChangedListener2(ITVKMediaPlayer.OnVideoSizeChangedListener listener) {
        if (getMediaPlayer2() != null) {
            getMediaPlayer2().setOnVideoSizeChangedListener(listener);
        }
    }

    public void setPlaySpeedRatio2(float speedRatio) {
        if (getMediaPlayer2() != null) {
            getMediaPlayer2().setPlaySpeedRatio(speedRatio);
        }
    }

    public void setOnNetVideoInfoListener2(ITVKMediaPlayer.OnNetVideoInfoListener listener) {
        if (getMediaPlayer2() != null) {
            getMediaPlayer2().setOnNetVideoInfoListener(listener);
        }
    }

    public void setOnErrorListener2(ITVKMediaPlayer.OnErrorListener listener) {
        if (getMediaPlayer2() != null) {
            getMediaPlayer2().setOnErrorListener(listener);
        }
    }

    /**
     * seekTo and seekToAccurate call different SDK seeks; both ignore the request without a
     * player.
     */
    public void seekTo(int msec) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }

    }


    public void seekToAccurate(int msec) {
        if (getMediaPlayer2() != null) {
            getMediaPlayer2().seekToAccuratePos(msec);
        }
    }

    public void setOnVideoPreparedListener2(ITVKMediaPlayer.OnVideoPreparedListener listener) {
        if (getMediaPlayer2() != null) {
            getMediaPlayer2().setOnVideoPreparedListener(listener);
        }
    }

    public void setLoopback2(boolean do_loop) {
        if (getMediaPlayer2() != null) {
            getMediaPlayer2().setLoopback(do_loop);
        }
    }

    public void setXYaxis(int XYaxis) {
        if (getMediaPlayer2() != null) {
            getMediaPlayer2().setXYaxis(XYaxis);
        }
    }

    public void updatePlayerVideoView2(ITVKVideoViewBase videoView) {
        if (getMediaPlayer2() != null) {
            getMediaPlayer2().updatePlayerVideoView(videoView);
        }
    }

    public void openByPfd(Context context, ParcelFileDescriptor pfd, long fileSize, long playStartPos) {
        if (getMediaPlayer2() != null) {
            getMediaPlayer2().openMediaPlayerByPfd(context, pfd, fileSize, playStartPos);
        }
    }

    public long getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    /**
     * 丢弃当前播放器引用
     */
    public void resetMediaPlayer() {
        // Only the reference is cleared; the player is neither stopped nor released here.
        LogUtils.debug(logTag, "resetMediaPlayer  med=" + mediaPlayer);
        if (mediaPlayer != null) {
            mediaPlayer = null;
        }

    }

    /**
     * Fetches the factory afresh and creates the player with no view, so videoViewPending is set
     * and refreshVideoView must bind the view before it renders. If the factory is null, the old
     * field stays as it was but the count still rises.
     */
    public void createPlayer() {
        ITVKProxyFactory factory = TVKSDKMgr.getProxyFactory();
        if (factory != null) {
            //创建播放器
            mediaPlayer = factory.createMediaPlayer(context, null);
        }
        if (mediaPlayer != null) {
            //循环播放
            mediaPlayer.setLoopback(true);

        }
        videoViewPending = true;

        createCount++;
        LogUtils.debug(logTag, "创建播放器次数=" + createCount);

    }

    /**
     * Binds videoView at creation, so no pending flag is set; initVideoView or initScrollVideoView
     * must run first.
     */
    public void createPlayerWithView() {
        if (proxyFactory != null) {
            mediaPlayer = proxyFactory.createMediaPlayer(context, videoView);
        }
        if (mediaPlayer != null) {
            mediaPlayer.setLoopback(true);

        }

    }

    public void initVideoView() {
        // proxyFactory must be non-null here, as in initScrollVideoView.
        videoView = proxyFactory.createVideoView(context);
        setupVideoView();
    }

    /**
     * 初始化视频渲染视图ScrollVideoView及缓存管理器
     */
    public void initScrollVideoView() {
        videoView = proxyFactory.createVideoView_Scroll(context);
        // The cache manager created here is what the feed view's preloadVideo uses.
        cacheMgr = proxyFactory.createCacheMgr();
        setupVideoView();
    }

    public ITVKCacheMgr getCacheMgr() {
        return cacheMgr;
    }

    /**
     * Fills the parent, centred, black and visible; the feed view later overrides the background.
     */
    public final void setupVideoView() {
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        View videoView = (View) this.videoView;
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setLayoutParams(layoutParams);
        videoView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the field, or null when no player exists.
     */
    public final ITVKMediaPlayer getMediaPlayer2() {
        if (mediaPlayer != null) {
            return mediaPlayer;
        }
        return null;
    }


    public boolean isContinuePlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isContinuePlaying();
        }
        return false;
    }


    public ITVKVideoViewBase getVideoView() {
        return videoView;
    }

    /**
     * Ensures the source has a player, then adopts it only if this helper has none. The view is
     * marked pending so that refreshVideoView later binds this helper's own render view to the
     * shared player.
     */
    public void shareFrom(TVKPlayerHelper helper) {
        if (helper.hasNoPlayer()) {
            helper.createPlayer();
        }
        if (mediaPlayer == null) {
            mediaPlayer = helper.mediaPlayer;
            videoViewPending = true;
        }
    }

    /**
     * Reads the list shared by every IPreload implementer, so a vid preloaded by any helper
     * counts.
     */
    public boolean isPreloaded(String vid) {
        return preloadedVids.contains(vid);
    }

    /**
     * Goes through startPlay, so an unmuted resume also gets the delayed audio-focus request.
     */
    public void resumeIfPausing() {
        if (mediaPlayer != null && mediaPlayer.isPausing()) {
            startPlay();
        }
    }

    /**
     * 将videoView重新绑定到播放器
     */
    public void refreshVideoView() {
        // Without a player the pending flag stays set, so the first refresh after creation still
        // binds.
        if (mediaPlayer != null) {
            mediaPlayer.updatePlayerVideoView(videoView);
            videoViewPending = false;
            LogUtils.debug(logTag, "updateVideoView med=" + mediaPlayer + ",videoView = " + videoView);

        }
    }

    /**
     * Static accessor the prepared listener uses to read the current player when the callback
     * fires, not when the listener was set.
     */
    public static ITVKMediaPlayer getMediaPlayerOf(TVKPlayerHelper player) {
        return player.mediaPlayer;
    }

}
