/*
 * Base AAC encoder that drives an asynchronous MediaCodec and passes encoded frames to a muxer
 * delegate. PCM buffers come from a BytePool and wait in a queue; a timer adds 10 ms of silence
 * every 10 ms, and subclasses may put real audio into the same queue. The codec callbacks take one
 * queued buffer per input request, write each encoded buffer to the muxer with non-decreasing
 * timestamps, and add the track and start the muxer once the output format is known. Setting mQuit
 * in stop makes the callbacks return early; start does nothing if the codec or the format could
 * not be created.
 */
package com.tencent.common.recorder.audio;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import com.tencent.base.LogUtils;
import com.tencent.common.recorder.MediaMuxerDeleget;
import com.tencent.interfaces.IRecorder;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/***
 * 用来录制音频
 * */
public class AudioRecorder {
    private static final String TAG = "MediaSdk|AudioRecorder";
    public static final int DEFAULT_BITRATE = 64000;

    /**
     * Sample rate used by the base writeDataToCodec timestamp math, whatever rate the format is
     * configured with.
     */
    public static final int DEFAULT_RATE = 48000;

    public MediaFormat mMediaFormat;

    /**
     * Weak, so the recorder does not keep the delegate alive; every use checks get() for null.
     */
    public WeakReference<MediaMuxerDeleget> mMediaMuxer;

    //目前是写在queue队列中
    public Queue<BytePool.Data> mAudioDataQueue;
    /**
     * Starts with 10 entries of 2000 bytes and grows when all of them are in use.
     */
    public BytePool mAudioDataBytePool;

    //控制是否退出线程
    public AtomicBoolean mQuit = new AtomicBoolean(false);

    public MediaCodec mMediaCodec;

    public IRecorder.RecorderType mRecorderType;

    public Timer mTimer;

    /**
     * Timestamp last written to the muxer, or -1 before the first write; used to keep written
     * timestamps from going backwards.
     */
    public long mAudioPresentationTimeUsLast = -1l;

    /**
     * Sample frames queued to the codec so far; the basis of the base-class input timestamps.
     */
    public long mSampleCount;


    /**
     * Scans the codecs in list order and returns the first encoder whose supported types match the
     * MIME type, ignoring case, or null if none does. Here it serves only as an availability check
     * before a format is built.
     */
    public static final MediaCodecInfo selectAudioCodec(final String mimeType) {

        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            final MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            // 如果是decoder则跳过
            if (!codecInfo.isEncoder()) {
                continue;
            }
            // 如果不支持指定的mime type则跳过
            final String[] types = codecInfo.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                if (types[j].equalsIgnoreCase(mimeType))
                    return codecInfo;
            }
        }
        return null;
    }


    /***
     * 创建audio录制format
     * */
    public MediaFormat createMediaFormat() {
        // 48 kHz stereo AAC-LC at 64 kbps; returns null when there is no AAC encoder, which leaves
        // start() with no effect.
        final String voice = "audio/mp4a-latm";
        final int sampleRate = 48000;
        final int channel = 2;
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
                MediaFormat.KEY_CHANNEL_MASK,
                AudioFormat.CHANNEL_IN_STEREO);
        format.setInteger(MediaFormat.KEY_BIT_RATE, DEFAULT_BITRATE);
        return format;
    }


    /***
     * 填入静音数据
     * */
    public void generateMuteData() {

        // Runs on the timer thread and stops adding buffers once mQuit is set.
        if (mQuit.get()) {
            return;
        }

        BytePool.Data data = mAudioDataBytePool.getData();
        Arrays.fill(data.mData, (byte) 0);
        // 10 ms of 16-bit audio in the format's rate and channels, one timer tick: 1920 bytes at
        // 48000 Hz stereo, 882 at 44100 Hz mono; both fit the pool's 2000-byte entries.
        data.mUsedLength = mMediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) / 100
                * mMediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT) * 2;

        synchronized (mAudioDataQueue) {
            mAudioDataQueue.offer(data);
        }

    }

    /**
     * createMediaFormat is an overridable call made before the subclass constructor has run, so a
     * subclass override decides the format but must not rely on its own fields.
     */
    public AudioRecorder(
            MediaMuxerDeleget muxerDeleget,
            IRecorder.RecorderType recorderType) {
        mAudioDataBytePool = new BytePool(10, 2000);
        mMediaMuxer = new WeakReference<>(muxerDeleget);
        mRecorderType = recorderType;
        mAudioDataQueue = new LinkedList<>();
        mMediaCodec = createAudioCodec();
        mMediaFormat = createMediaFormat();
    }

    /**
     * The start time is taken first, then the codec is configured and started, and only then does
     * the silence timer begin filling the queue.
     */
    public void start() {

        if (mMediaFormat == null || mMediaCodec == null) {
            return;
        }

        startAudioEngine();
        startCodec();
        startDataCheckTimer();
    }

    private void startCodec() {
        configureEncodec();
        mMediaCodec.start();
        // Clearing mQuit lets the codec callbacks run; stop sets it again.
        mQuit.set(false);
    }

    /**
     * Configure Encodecs
     */
    private void configureEncodec() {
        try {
            // Configures the codec for encoding with no surface and no crypto. Exceptions here are
            // only logged.
            mMediaCodec.configure(
                    mMediaFormat,
                    null,
                    null,
                    //必须使用CONFIGURE_FLAG_ENCODE作为参数
                    MediaCodec.CONFIGURE_FLAG_ENCODE);


            // Routes the codec's asynchronous callbacks to this object. Every callback except
            // onError returns early once mQuit is set.
            mMediaCodec.setCallback(new MediaCodec.Callback() {
                @Override
                public void onInputBufferAvailable(MediaCodec codec, int index) {
                    if (mQuit.get()) {
                        return;
                    }

                    writeDataToCodec(codec, index);
                }

                @Override
                public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                    if (mQuit.get()) {
                        return;
                    }

                    writeDataToMuxer(codec, index, info);
                }

                @Override
                public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                }

                @Override
                public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                    if (mQuit.get()) {
                        return;
                    }

                    resetOutputFormat();
                }
            });
        } catch (Exception e) {
            LogUtils.getLogger().e(TAG, e.getMessage());
        }
    }

    /**
     * Returns null if no AAC encoder can be created, which makes start() return at once.
     */
    private MediaCodec createAudioCodec() {
        try {
            return MediaCodec.createEncoderByType("audio/mp4a-latm");
        } catch (IOException e) {
            LogUtils.getLogger().e(TAG, "create voice record fail:" + e.getMessage());
            return null;
        }
    }

    /**
     * Stops and frees the codec, stops the muxer through the delegate and drops the reference,
     * then empties the queue and resets every pool entry. Each step catches its own exceptions, so
     * a failure does not skip the later steps.
     */
    private void release() {
        try {
            if (mMediaCodec != null) {
                mMediaCodec.stop();
                mMediaCodec.release();
                mMediaCodec = null;
            }
        } catch (Exception e) {
            LogUtils.getLogger().e(TAG, e.getMessage());
        }

        try {
            if (mMediaMuxer != null && mMediaMuxer.get() != null) {
                mMediaMuxer.get().stopMuxer();
                mMediaMuxer = null;
            }

        } catch (Exception e) {
            LogUtils.getLogger().e(TAG, e.getMessage());
        }

        mAudioDataQueue.clear();
        mAudioDataBytePool.clear();
    }

    /**
     * Reset Output format
     */
    private void resetOutputFormat() {
        // The codec reports its real output format only here, and the track must be added before
        // the muxer starts.
        MediaFormat audioFormat = mMediaCodec.getOutputFormat();
        if (mMediaMuxer != null && mMediaMuxer.get() != null) {
            mMediaMuxer.get().addAudioTrackToMuxer(audioFormat);
            mMediaMuxer.get().startMuxer();
        }
    }

    /**
     * Stop
     */
    public void stop() {
        // mQuit is set first so that callbacks and the timer task return early before release
        // clears the queue and frees the codec.
        mQuit.set(true);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        release();
    }

    /**
     * Creates a new Timer thread on every call; stop cancels it.
     */
    public void startDataCheckTimer() {
        mTimer = new Timer();
        // Starts at once and then adds a silence buffer every 10 ms until the timer is cancelled
        // or mQuit is set.
        mTimer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        generateMuteData();
                    }
                },
                0,
                10);
    }

    /**
     * 开始录音
     */
    public void startAudioEngine() {
    }

    /***
     * 有数据需要写入codec
     * 获取到有数据就写进去
     * @param mediaCodec
     * @param index
     * */
    public void writeDataToCodec(MediaCodec mediaCodec, int index) {
        // Takes at most one queued buffer for each input request. With nothing queued, the index
        // is still queued with length 0, so the codec gets it back.
        try {
            ByteBuffer inputByteBuffer = mediaCodec.getInputBuffer(index);

            BytePool.Data data = null;
            // size() is a quick check made outside the lock; poll can still return null, and the
            // null checks below handle that.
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


            int length = 0;
            if (data != null) {
                if (data.mUsedLength > 0) {
                    length = data.mUsedLength;
                }
            }

            // Microsecond timestamp from the frames queued before this buffer. After 480 frames
            // (one 1920-byte silence buffer), 480 / 48 = 10 ms, which gives 10000. Integer
            // division drops partial milliseconds, so 500 frames also give 10000.
            final long pts = 1000 * (mSampleCount / (DEFAULT_RATE / 1000));
            mediaCodec.queueInputBuffer(index, 0, length, pts, 0);

            if (data != null) {
                if (data.mUsedLength > 0) {
                    // Counts 4 bytes per frame, for 16-bit stereo. The count rises only after
                    // queuing, so the first buffer gets timestamp 0.
                    mSampleCount += data.mUsedLength / (2 * 2); // 16bit stereo
                }
            }

            if (data != null) {
                mAudioDataBytePool.freeByteData(data);
            }

        } catch (IllegalStateException e) {
            LogUtils.getLogger().e(TAG, e.getMessage());
        }
    }

    /**
     * 写录音数据流到videomuxer
     */
    public void writeDataToMuxer(MediaCodec mediaCodec, int index, MediaCodec.BufferInfo info) {
        // Writes only while the delegate exists, reports that it has started, and the recorder is
        // not quitting; otherwise the encoded data is dropped. The output buffer goes back to the
        // codec in both cases.
        try {
            ByteBuffer outputBuffer = mediaCodec.getOutputBuffer(index);
            try {
                if (mMediaMuxer != null && mMediaMuxer.get() != null &&
                        mMediaMuxer.get().isMuxerStart() && !mQuit.get()) {
                    // Keeps written timestamps from going backwards: a last value of 20000 and an
                    // incoming 19000 give 20100, which becomes the new last. While the last value
                    // is 0 or below, the incoming timestamp is taken unchanged.
                    if (mAudioPresentationTimeUsLast <= 0) {
                        mAudioPresentationTimeUsLast = info.presentationTimeUs;
                    } else {
                        if (mAudioPresentationTimeUsLast > info.presentationTimeUs) {
                            info.presentationTimeUs = mAudioPresentationTimeUsLast + 100;
                            mAudioPresentationTimeUsLast = info.presentationTimeUs;
                        } else {
                            mAudioPresentationTimeUsLast = info.presentationTimeUs;
                        }
                    }
                    // Limits the buffer to the encoded payload, so the muxer reads exactly
                    // info.size bytes starting at info.offset.
                    outputBuffer.position(info.offset);
                    outputBuffer.limit(info.offset + info.size);
                    try {
                        if (mMediaMuxer.get() != null) {
                            mMediaMuxer.get().writeAudioDataToMuxer(outputBuffer, info);
                        }
                    } catch (Exception e) {
                        LogUtils.getLogger().e(TAG, e.getMessage());
                    }
                }
                // The output index must be returned to the codec, or the codec runs out of output
                // buffers.
                mediaCodec.releaseOutputBuffer(index, false);
            } catch (IllegalStateException e) {
                LogUtils.getLogger().e(TAG, e.getMessage());
            }
        } catch (IllegalStateException e) {
            LogUtils.getLogger().e(TAG, e.getMessage());
        }
    }


}
