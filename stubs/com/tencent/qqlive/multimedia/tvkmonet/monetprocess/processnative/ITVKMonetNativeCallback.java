package com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative;

/**
 * Stand-in for the video player SDK's native-process callback (part of the SDK kept in the tree):
 * what TVKMonetProcessNative hands on from the native side (video frames by texture or buffer, the
 * prepared texture, texture updates, audio data and PCM, events).
 */
public interface ITVKMonetNativeCallback {
    void onVideoData(int textureId, int width, int height, long millis);

    void onVideoData(byte[] buffer, int textureId, int width, int height, int idType, long millis);

    void onTextureReady(int textureId);

    long onUpdateTexImage();

    void onAudioData(byte[] buffer, int size, byte[] pts, int millis);

    void onAudioPcmData(byte[] data, int size, int format, long pts);

    void onEvent(int eventId, long value, long objValue, byte[] msg);
}
