/*
 * Encodes short-video audio as mono 44.1 kHz AAC from frames that the media SDK pushes in, using
 * the AudioRecorder pipeline for the codec, queue and muxer. onDataArrived copies each frame's PCM
 * into a pooled buffer and queues it, and the first such frame stops the base class's silence
 * timer. On each codec input request, writeDataToCodec takes one queued buffer and stamps it with
 * the native video encoder's clock, measured from the start time that startAudioEngine recorded.
 */
package com.tencent.common.recorder;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.tencent.base.LogUtils;
import com.tencent.common.recorder.audio.AudioRecorder;
import com.tencent.common.recorder.audio.BytePool;
import com.tencent.data.AudioFrame;
import com.tencent.interfaces.IAVFrame;
import com.tencent.interfaces.IRecorder;
import com.tencent.qt.base.video.AVCEncoder;

import java.nio.ByteBuffer;

public class ShortVideoAudioRecorder extends AudioRecorder {
    private static final String TAG = "MediaSdk|ShortVideoVoiceRecorder";

    /**
     * Native pts taken at start, used as the zero point for every input timestamp; -1 marks it as
     * not yet taken.
     */
    private long mBeingTime;

    public ShortVideoAudioRecorder(
            MediaMuxerDeleget muxerDeleget,
            IRecorder.RecorderType type) {
        super(muxerDeleget, type);
    }

    /**
     * Returns 44.1 kHz mono 16-bit PCM input and AAC-LC output at 64 kbps, or null when the device
     * has no encoder for the AAC MIME type, in which case start() does nothing. The base
     * constructor calls this override, so this is the format the codec is configured with.
     */
    public MediaFormat createMediaFormat() {
        final String voice = "audio/mp4a-latm";
        final int sampleRate = 44100;
        final int channel = 1;

        if (selectAudioCodec(voice) == null) {
            return null;
        }

        MediaFormat format = MediaFormat.createAudioFormat(
                voice,
                sampleRate,
                channel);
        format.setInteger(
                MediaFormat.KEY_AAC_PROFILE,
                MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(
                MediaFormat.KEY_PCM_ENCODING,
                AudioFormat.ENCODING_PCM_16BIT);
        format.setInteger(
                MediaFormat.KEY_CHANNEL_MASK,
                AudioFormat.CHANNEL_IN_MONO);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        return format;
    }

    /**
     * Only AudioFrame instances are used. Other frame types, and any frame that arrives after
     * quit, are dropped. Always returns false.
     */
    public boolean onDataArrived(IAVFrame frame) {

        if (!mQuit.get()) {

            //from mediasdk
            if(frame instanceof AudioFrame){//use mediasdk audio data
                AudioFrame audioFrame = (AudioFrame)frame;
                BytePool.Data data = mAudioDataBytePool.getData();
                // If a frame is larger than the pooled array, that entry gets a new, larger array,
                // and it keeps the larger array after it is freed back to the pool.
                if (data.mData.length < audioFrame.nFrameSize) {
                    data.mData = new byte[audioFrame.nFrameSize];
                }

                // Real audio has arrived, so the base class's 10 ms silence timer is cancelled and
                // from then on only this method fills the queue.
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }

                // The heap array is used when present; otherwise the direct buffer is read from
                // position 0.
                if (audioFrame.frameBytes != null) {
                    System.arraycopy(
                            audioFrame.frameBytes, 0, data.mData, 0, audioFrame.nFrameSize);

                    data.mUsedLength = audioFrame.nFrameSize;

                    synchronized (mAudioDataQueue) {
                        mAudioDataQueue.offer(data);
                    }
                    LogUtils.getLogger().d(
                            TAG,
                            "onDataArrived:: offer data to queue, dataSize: " + data.mUsedLength);
                } else if(audioFrame.frameByteBuffer != null){
                    audioFrame.frameByteBuffer.position(0);
                    audioFrame.frameByteBuffer.get(data.mData,0,audioFrame.nFrameSize);

                    data.mUsedLength = audioFrame.nFrameSize;
                    synchronized (mAudioDataQueue) {
                        mAudioDataQueue.offer(data);
                    }
                    LogUtils.getLogger().d(
                            TAG,
                            "onDataArrived:: offer data to queue, dataSize: " + data.mUsedLength);

                }

            }


        } else {
            LogUtils.getLogger().e(TAG, "onDataArrived::voice record is quit!");
        }

        return false;
    }

    /**
     * Records the native pts as the start time that writeDataToCodec subtracts from every later
     * reading.
     */
    public void startAudioEngine() {
        mBeingTime = -1;
        mBeingTime = AVCEncoder.native_getpts();
    }

    public void stop() {
        mQuit.set(true);
        super.stop();
    }

    /**
     * Runs from the codec's input callback and takes at most one queued buffer. When the queue is
     * empty, the index is still queued with length 0 and the current timestamp, so the buffer goes
     * back to the codec.
     */
    public void writeDataToCodec(MediaCodec mediaCodec, int index) {
        try {
            ByteBuffer inputByteBuffer = mediaCodec.getInputBuffer(index);

            BytePool.Data data = null;
            if (mAudioDataQueue.size() > 0) {
                synchronized (mAudioDataQueue) {
                    data = mAudioDataQueue.poll();
                }
                if (data != null) {
                    if (data.mUsedLength > 0) {
                        inputByteBuffer.clear();
                        inputByteBuffer.put(data.mData, 0, data.mUsedLength);
                    }
                }
            }

            if (mBeingTime == -1) {//native音频和视频编码中的时间一致
                mBeingTime = AVCEncoder.native_getpts();
            }

            int length = 0;
            if (data != null) {
                if (data.mUsedLength > 0) {
                    length = data.mUsedLength;
                }
            }

            // The elapsed native pts is scaled by 1000 to give queueInputBuffer's microsecond
            // argument; for example, a start of 5000 and a reading of 5020 give 20000.
            long timeStamp = (AVCEncoder.native_getpts() - mBeingTime) * 1000;
            mediaCodec.queueInputBuffer(index, 0, length, timeStamp, 0);

            // The pool entry is freed only after its bytes have been copied into the codec buffer,
            // so the producer cannot reuse it while it is still being read.
            if (data != null) {
                mAudioDataBytePool.freeByteData(data);
            }

        } catch (IllegalStateException e) {
            LogUtils.getLogger().e(TAG, e.getMessage());
        }
    }
}
