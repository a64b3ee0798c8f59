package com.tencent.ilivesdk.avplayerservice_interface;

import com.tencent.ilivesdk.avpreloadservice_interface.AVPreloadTaskInterface;

/** Stand-in for the live SDK's player state listener (outside SDK, not served): the player's states, errors and frames. */
public interface PlayerStatusListener {
    void onReadyCompleted();

    void onPlayCompleted();

    void onStartBuffer();

    void onStopBuffer();

    void onPlayPause(long pts);

    void onPlayResume(long pts);

    void onPlayCaton();

    void onPlayCatonRecover();

    void onNetworkAnomaly();

    void onVideoSizeChanged(long width, long height);

    void onVideoSeiInfo(byte[] info);

    void onError(int errorCode, String msg);

    void onNetworkChanged(int status);

    void onFirstFrameCome();

    void onPreloadFirstFrame(AVPreloadTaskInterface task);

    void onPushPlayOver();

    void onSurfaceCreated();

    void onSurfaceDestroyed();

    void onAudioFrameBufferOut(PlayerAudioFrameBuffer buffer);
}
