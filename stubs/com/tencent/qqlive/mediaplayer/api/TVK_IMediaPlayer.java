// Stand-in for the video player SDK's media player interface (outside code, not served): the calls
// a page makes on its player and the callbacks it gets back.
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public interface TVK_IMediaPlayer {
    void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo,
                         String definition, long startPosition, long skipEndPosition);

    void start();

    void pause();

    void stop();

    void release();

    boolean isPlaying();

    boolean isPauseing();

    boolean onTouchEvent(View view, MotionEvent event);

    void attachControllerView();

    void attachControllerView(Object config);

    void attachDanmuView();

    void addDanmuContent(String cookie, String content);

    void addDanmuContentForLocal(String content);

    void setOnVideoPreparedListener(OnVideoPreparedListener listener);

    void setOnControllerClickListener(OnControllerClickListener listener);

    interface OnVideoPreparedListener {
        void onVideoPrepared(TVK_IMediaPlayer player);
    }

    interface OnControllerClickListener {
        void onFullScreenClick(TVK_PlayerVideoInfo videoInfo);

        void onFeedbackClick(TVK_PlayerVideoInfo videoInfo);

        void onDanmuSendClick(TVK_PlayerVideoInfo videoInfo);

        void onAttationClick(TVK_PlayerVideoInfo videoInfo);

        void onCacheClick(TVK_PlayerVideoInfo videoInfo);

        void onBackClick(TVK_PlayerVideoInfo videoInfo);

        void onBackOnFullScreenClick(TVK_PlayerVideoInfo videoInfo);

        void onReopenClick(TVK_NetVideoInfo.RecommadInfo recommadInfo);
    }
}
