/*
 * Stand-in for the video player SDK's entry point (not served by any registry; the player is a
 * host that is not rebuilt). No video service or decoder is here, so nothing plays: the factory's
 * player keeps what the app sets (listeners, mute, loop, speed, view, user) and answers each open
 * with an error on the main thread (to its error listener, and PLAYER_EVENT_VIDEO_ERROR to its
 * event listeners); it never prepares, so its position and duration stay 0. The video view is a
 * plain black FrameLayout, and the preload manager answers each preload with onPrepareError.
 */
package com.tencent.qqlive.tvkplayer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.FrameLayout;

import com.tencent.qqlive.tvkplayer.bridge.ITVKProxyFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class TVKSDKMgr {
    /** The error code of every open: no video service is here. */
    public static final int ERROR_NO_PLAYER = -1;

    /** The old name of the log sink. */
    public interface OnLogListener extends ITVKLogListener {
    }

    private static volatile ITVKLogListener logListener;
    private static volatile boolean debugEnable;
    private static volatile boolean initialized;
    private static final ITVKProxyFactory FACTORY = new Factory();

    private TVKSDKMgr() {
    }

    public static void initSdk(Context context, String appKey, String appId) {
        initialized = context != null;
        log("initSdk: no video service here, nothing will play");
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setOnLogListener(ITVKLogListener listener) {
        logListener = listener;
    }

    public static ITVKProxyFactory getProxyFactory() {
        return FACTORY;
    }

    static void log(String msg) {
        ITVKLogListener listener = logListener;
        if (listener != null) {
            listener.i("TVKSDKMgr", msg);
        }
    }

    private static final class Factory implements ITVKProxyFactory {
        @Override
        public ITVKMediaPlayer createMediaPlayer(Context context, ITVKVideoViewBase videoView) {
            return new Player(videoView);
        }

        @Override
        public ITVKVideoViewBase createVideoView(Context context) {
            return new VideoView(context);
        }

        @Override
        public ITVKVideoViewBase createVideoView_Scroll(Context context) {
            return new VideoView(context);
        }

        @Override
        public ITVKCacheMgr createCacheMgr() {
            return new CacheMgr();
        }
    }

    private static final class VideoView extends FrameLayout implements ITVKVideoViewBase {
        VideoView(Context context) {
            super(context);
            setBackgroundColor(0xFF000000);
        }
    }

    private static final class CacheMgr implements ITVKCacheMgr {
        private final AtomicInteger nextTaskId = new AtomicInteger(1);
        private final Handler main = new Handler(Looper.getMainLooper());

        private int fail(ICacheListener listener) {
            if (listener != null) {
                main.post(listener::onPrepareError);
            }
            return nextTaskId.getAndIncrement();
        }

        @Override
        public int preLoadVideoById(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String key,
                CacheParam cacheParam, ICacheListener listener) {
            return fail(listener);
        }

        @Override
        public int preLoadVideoByUrl(Context context, String url, int downloadType, String key, CacheParam cacheParam,
                ICacheListener listener) {
            return fail(listener);
        }

        @Override
        public int preLoadVideoByUrl(Context context, String url, String key, CacheParam cacheParam,
                ICacheListener listener) {
            return fail(listener);
        }

        @Override
        public void stopPreloadById(int taskid) {
        }
    }

    private static final class Player implements ITVKMediaPlayer {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<ITVKPlayerEventListener> eventListeners = new CopyOnWriteArrayList<>();
        private ITVKVideoViewBase videoView;
        private TVKUserInfo userInfo;
        private boolean mute;
        private boolean loopback;
        private float speedRatio = 1f;
        private int xyAxis;
        private String definition;
        private volatile boolean released;
        private OnCompletionListener completionListener;
        private OnErrorListener errorListener;
        private OnInfoListener infoListener;
        private OnNetVideoInfoListener netVideoInfoListener;
        private OnVideoPreparedListener preparedListener;
        private OnSeekCompleteListener seekCompleteListener;
        private OnPermissionTimeoutListener permissionTimeoutListener;
        private OnVideoSizeChangedListener videoSizeChangedListener;

        Player(ITVKVideoViewBase videoView) {
            this.videoView = videoView;
        }

        private void failOpen(String what) {
            log("open " + what + ": no video service here");
            main.post(() -> {
                if (released) {
                    return;
                }
                OnErrorListener listener = errorListener;
                if (listener != null) {
                    listener.onError(this, ERROR_NO_PLAYER, ERROR_NO_PLAYER, 0, "no video service", null);
                }
                for (ITVKPlayerEventListener eventListener : eventListeners) {
                    eventListener.onPlayerEvent(this, ITVKPlayerEventListener.PlayerEvent.PLAYER_EVENT_VIDEO_ERROR,
                            new ITVKPlayerEventListener.EventParams(null));
                }
            });
        }

        @Override
        public void openMediaPlayer(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo,
                String definition, long startPosition, long skipEndPosition) {
            this.userInfo = userInfo;
            this.definition = definition;
            released = false;
            failOpen(videoInfo == null ? null : videoInfo.getVid());
        }

        @Override
        public void openMediaPlayerByUrl(Context context, String url, long startPosition, long skipEndPosition) {
            released = false;
            failOpen(url);
        }

        @Override
        public void openMediaPlayerByUrl(Context context, String url, String fileId, long startPosition,
                long skipEndPosition, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo) {
            this.userInfo = userInfo;
            released = false;
            failOpen(url);
        }

        @Override
        public void openMediaPlayerByPfd(Context context, ParcelFileDescriptor pfd, long startPosition,
                long skipEndPosition) {
            released = false;
            failOpen("a file descriptor");
        }

        @Override
        public void start() {
        }

        @Override
        public void pause() {
        }

        @Override
        public void stop() {
        }

        @Override
        public void release() {
            released = true;
        }

        @Override
        public void seekTo(int position) {
        }

        @Override
        public void seekToAccuratePos(int position) {
        }

        @Override
        public boolean isPlaying() {
            return false;
        }

        @Override
        public boolean isPausing() {
            return false;
        }

        @Override
        public boolean isContinuePlaying() {
            return false;
        }

        @Override
        public long getCurrentPosition() {
            return 0;
        }

        @Override
        public long getDuration() {
            return 0;
        }

        @Override
        public void setOutputMute(boolean mute) {
            this.mute = mute;
        }

        @Override
        public boolean getOutputMute() {
            return mute;
        }

        @Override
        public void setLoopback(boolean loopback) {
            this.loopback = loopback;
        }

        @Override
        public void setPlaySpeedRatio(float ratio) {
            speedRatio = ratio;
        }

        @Override
        public void setXYaxis(int type) {
            xyAxis = type;
        }

        @Override
        public void switchDefinition(String definition) {
            this.definition = definition;
        }

        @Override
        public void updateUserInfo(TVKUserInfo userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public void updatePlayerVideoView(ITVKVideoViewBase videoView) {
            this.videoView = videoView;
        }

        @Override
        public void onRealTimeInfoChange(int infoKey, Object infoValue) {
        }

        @Override
        public TVKNetVideoInfo getCurNetVideoInfo() {
            return null;
        }

        @Override
        public void addPlayerEventListener(ITVKPlayerEventListener listener) {
            if (listener != null) {
                eventListeners.add(listener);
            }
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener listener) {
            completionListener = listener;
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            errorListener = listener;
        }

        @Override
        public void setOnInfoListener(OnInfoListener listener) {
            infoListener = listener;
        }

        @Override
        public void setOnNetVideoInfoListener(OnNetVideoInfoListener listener) {
            netVideoInfoListener = listener;
        }

        @Override
        public void setOnVideoPreparedListener(OnVideoPreparedListener listener) {
            preparedListener = listener;
        }

        @Override
        public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
            seekCompleteListener = listener;
        }

        @Override
        public void setOnPermissionTimeoutListener(OnPermissionTimeoutListener listener) {
            permissionTimeoutListener = listener;
        }

        @Override
        public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
            videoSizeChangedListener = listener;
        }
    }
}
