/*
 * Stand-in for the video player SDK's entry point (not served by any registry; the player is a
 * host that is not rebuilt). No video service or decoder is here: the factory's player keeps what
 * the app sets (listeners, mute, loop, speed, view, user) and plays as a clock. An open of an http
 * URL asks that URL from a worker; when it answers a clip (a JSON object with the clip's length in
 * ms, "duration", as the app server's stand-in serves its videos), the player is prepared at the
 * start position (its prepared listener is told on the main thread), and start, pause, seek and
 * stop move its position with the host's clock (SystemClock.uptimeMillis, the main looper's
 * clock under Robolectric) times the speed ratio, until it reaches the length and completes (or,
 * looping, starts again). Nothing is decoded or drawn. An open of anything else (a vid, which only
 * the SDK's own video service resolves, a file descriptor, or a URL that answers no clip) is
 * answered with an error on the main thread (to its error listener, and PLAYER_EVENT_VIDEO_ERROR
 * to its event listeners). The video view is a plain black FrameLayout, and the preload manager
 * answers each preload with onPrepareError.
 */
package com.tencent.qqlive.tvkplayer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.tencent.qqlive.tvkplayer.bridge.ITVKProxyFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out one shared Factory whose players, black views and cache managers take the place of the
 * SDK's, and the static log listener set by setOnLogListener is the only sink for log.
 * isInitialized reports only whether initSdk got a non-null context, since appKey and appId are
 * read by nothing, and the flag from setDebugEnable is stored but never read.
 */
public final class TVKSDKMgr {
    /** The error code of an open that finds no clip: no video service is here. */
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
        log("initSdk: no video service here, served clips play as a clock");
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

        /**
         * A fresh task id, counting up from 1, is returned even though the preload fails, and
         * stopPreloadById has nothing to stop.
         */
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
        private final Runnable complete = this::complete;
        private ITVKVideoViewBase videoView;
        private TVKUserInfo userInfo;
        private boolean mute;
        private boolean loopback;
        private float speedRatio = 1f;
        private int xyAxis;
        private String definition;
        private volatile boolean released;
        /** Counts the opens, so that the answer to an earlier one is dropped. */
        private volatile int opens;
        private boolean prepared;
        private boolean playing;
        private long duration;
        /** The position at the last start, pause or seek, and the clock's time then. */
        private long position;
        private long since;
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
                event(ITVKPlayerEventListener.PlayerEvent.PLAYER_EVENT_VIDEO_ERROR);
            });
        }

        private void event(ITVKPlayerEventListener.PlayerEvent event) {
            for (ITVKPlayerEventListener eventListener : eventListeners) {
                eventListener.onPlayerEvent(this, event, new ITVKPlayerEventListener.EventParams(null));
            }
        }

        /** A new open: what was open stops. */
        private int reset() {
            stop();
            released = false;
            prepared = false;
            duration = 0;
            position = 0;
            return ++opens;
        }

        /** Asks the URL for its clip from a worker, then prepares on the main thread. */
        private void openUrl(String url, long startPosition) {
            int open = reset();
            if (url == null || !url.startsWith("http")) {
                failOpen(url);
                return;
            }
            new Thread(() -> {
                long length = clipLength(url);
                main.post(() -> {
                    if (released || open != opens) {
                        return;
                    }
                    if (length <= 0) {
                        failOpen(url);
                        return;
                    }
                    duration = length;
                    position = Math.max(0, Math.min(startPosition, length));
                    prepared = true;
                    OnVideoPreparedListener listener = preparedListener;
                    if (listener != null) {
                        listener.onVideoPrepared(this);
                    }
                });
            }, "tvk-open").start();
        }

        /** The length of the clip that the URL answers, or 0 when it answers none. */
        private static long clipLength(String url) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return 0;
                    }
                    try (InputStream in = connection.getInputStream()) {
                        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                        return new JSONObject(body).optLong("duration", 0);
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (IOException | JSONException e) {
                return 0;
            }
        }

        private long now() {
            return SystemClock.uptimeMillis();
        }

        /**
         * The completion is posted for when the remaining length runs out at the current speed:
         * with duration 10000, position 4000 and ratio 2, it fires ceil(6000 / 2) = 3000 ms after
         * now, and removing the earlier post first keeps only one pending.
         */
        private void schedule() {
            main.removeCallbacks(complete);
            if (playing) {
                main.postAtTime(complete, now() + (long) Math.ceil((duration - position) / speedRatio));
            }
        }

        /** Fixes the position at the clock's time now. */
        private void settle() {
            if (playing) {
                // Adds the scaled time since the last mark, capped at the length: 1500 ms at ratio
                // 2 moves the position 3000 ms on.
                position = Math.min(duration, position + (long) ((now() - since) * speedRatio));
            }
            since = now();
        }

        private void complete() {
            settle();
            if (!playing) {
                return;
            }
            if (loopback) {
                position = 0;
                schedule();
                return;
            }
            playing = false;
            position = duration;
            event(ITVKPlayerEventListener.PlayerEvent.PLAYER_EVENT_VIDEO_COMPLETE);
            OnCompletionListener listener = completionListener;
            if (listener != null) {
                listener.onCompletion(this);
            }
        }

        @Override
        public void openMediaPlayer(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo,
                String definition, long startPosition, long skipEndPosition) {
            this.userInfo = userInfo;
            this.definition = definition;
            reset();
            failOpen(videoInfo == null ? null : videoInfo.getVid());
        }

        @Override
        public void openMediaPlayerByUrl(Context context, String url, long startPosition, long skipEndPosition) {
            openUrl(url, startPosition);
        }

        @Override
        public void openMediaPlayerByUrl(Context context, String url, String fileId, long startPosition,
                long skipEndPosition, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo) {
            this.userInfo = userInfo;
            openUrl(url, startPosition);
        }

        @Override
        public void openMediaPlayerByPfd(Context context, ParcelFileDescriptor pfd, long startPosition,
                long skipEndPosition) {
            reset();
            failOpen("a file descriptor");
        }

        @Override
        public void start() {
            if (!prepared || playing || position >= duration) {
                return;
            }
            since = now();
            playing = true;
            schedule();
            event(ITVKPlayerEventListener.PlayerEvent.PLAYER_EVENT_VIDEO_PLAYING);
        }

        @Override
        public void pause() {
            if (!playing) {
                return;
            }
            settle();
            playing = false;
            schedule();
            event(ITVKPlayerEventListener.PlayerEvent.PLAYER_EVENT_VIDEO_PAUSED);
        }

        @Override
        public void stop() {
            boolean wasOpen = prepared;
            main.removeCallbacks(complete);
            playing = false;
            prepared = false;
            if (wasOpen) {
                event(ITVKPlayerEventListener.PlayerEvent.PLAYER_EVENT_VIDEO_STOPED);
            }
        }

        @Override
        public void release() {
            stop();
            released = true;
        }

        @Override
        public void seekTo(int position) {
            if (!prepared) {
                return;
            }
            settle();
            this.position = Math.max(0, Math.min(position, duration));
            schedule();
            main.post(() -> {
                OnSeekCompleteListener listener = seekCompleteListener;
                if (listener != null && !released) {
                    listener.onSeekComplete(this);
                }
            });
        }

        @Override
        public void seekToAccuratePos(int position) {
            seekTo(position);
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public boolean isPausing() {
            return prepared && !playing && position < duration;
        }

        @Override
        public boolean isContinuePlaying() {
            return playing;
        }

        @Override
        public long getCurrentPosition() {
            return playing ? Math.min(duration, position + (long) ((now() - since) * speedRatio)) : position;
        }

        @Override
        public long getDuration() {
            return duration;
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
            if (ratio > 0) {
                settle();
                speedRatio = ratio;
                schedule();
            }
        }

        /**
         * The axis type is only kept; nothing is drawn, so it changes nothing.
         */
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

        /**
         * Stored but never called, like the info, permission-timeout and size-change listeners.
         */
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
