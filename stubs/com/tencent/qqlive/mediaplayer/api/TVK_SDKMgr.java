// Stand-in for the video player SDK's entry (outside code, not served). The SDK's decoder and
// renderer are not here: its factory makes a plain black view and a player that decodes nothing.
// The player keeps its state (prepared, playing, paused), reports a video as prepared on the next
// turn of the main loop after it is opened, and shows no controller or danmu.
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

public class TVK_SDKMgr {
    private static final TVK_IProxyFactory FACTORY = new TVK_IProxyFactory() {
        @Override
        public IVideoViewBase createVideoView(Context context) {
            return new VideoView(context);
        }

        @Override
        public TVK_IMediaPlayer createMediaPlayer(Context context, IVideoViewBase videoView) {
            return new MediaPlayer();
        }
    };

    public static TVK_IProxyFactory getProxyFactory() {
        return FACTORY;
    }

    private static class VideoView extends FrameLayout implements IVideoViewBase {
        VideoView(Context context) {
            super(context);
        }
    }

    private static class MediaPlayer implements TVK_IMediaPlayer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private OnVideoPreparedListener preparedListener;
        private boolean prepared;
        private boolean playing;
        private boolean paused;

        @Override
        public void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo,
                                    String definition, long startPosition, long skipEndPosition) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    prepared = true;
                    if (preparedListener != null) {
                        preparedListener.onVideoPrepared(MediaPlayer.this);
                    }
                }
            });
        }

        @Override
        public void start() {
            if (prepared) {
                playing = true;
                paused = false;
            }
        }

        @Override
        public void pause() {
            if (playing) {
                playing = false;
                paused = true;
            }
        }

        @Override
        public void stop() {
            playing = false;
            paused = false;
        }

        @Override
        public void release() {
            stop();
            prepared = false;
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public boolean isPauseing() {
            return paused;
        }

        @Override
        public boolean onTouchEvent(View view, MotionEvent event) {
            return false;
        }

        @Override
        public void attachControllerView() {
        }

        @Override
        public void attachControllerView(Object config) {
        }

        @Override
        public void attachDanmuView() {
        }

        @Override
        public void addDanmuContent(String cookie, String content) {
        }

        @Override
        public void addDanmuContentForLocal(String content) {
        }

        @Override
        public void setOnVideoPreparedListener(OnVideoPreparedListener listener) {
            preparedListener = listener;
        }

        @Override
        public void setOnControllerClickListener(OnControllerClickListener listener) {
        }
    }
}
