// Stand-in for the audio/video SDK's muxer delegate interface (outside code, not served): the
// recorders hand their encoded tracks to it; MovieRecorder implements it.
package com.tencent.common.recorder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface MediaMuxerDeleget {
    boolean isMuxerStart();

    void startMuxer();

    void stopMuxer();

    int addAudioTrackToMuxer(MediaFormat mediaFormat);

    int addVideoTrackToMuxer(MediaFormat mediaFormat);

    void writeAudioDataToMuxer(ByteBuffer encodedData, MediaCodec.BufferInfo bufferInfo);

    void writeVideoDataToMuxer(ByteBuffer encodedData, MediaCodec.BufferInfo bufferInfo);
}
