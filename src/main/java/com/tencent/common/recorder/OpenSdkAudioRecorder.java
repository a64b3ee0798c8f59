/*
 * Feeds raw audio frames into the inherited recording queue from a source chosen by the recorder
 * type: the AudioCapture singleton for OffLine, or AVAudioCtrl data callbacks for Upload (source
 * 2), Download (source 4) and UpDownLoad (sources 0 and 4). Callback frames pass through
 * mAudioCallback, which either queues them directly via onAudioDataCome or, for UpDownLoad, pairs
 * one up frame with one down frame in onAudioDataMixCallback and queues their sample-wise sum.
 * startAudioEngine opens the source, and stop sets mQuit so that late frames are dropped before
 * the source is closed and the base class stops.
 */
package com.tencent.common.recorder;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVUILoopProxy;
import com.tencent.base.LogUtils;
import com.tencent.common.recorder.audio.AudioCapture;
import com.tencent.common.recorder.audio.AudioRecorder;
import com.tencent.common.recorder.audio.BytePool;
import com.tencent.impl.AVContextModel;
import com.tencent.interfaces.IRecorder;

import java.nio.ByteOrder;
import java.util.LinkedList;

public class OpenSdkAudioRecorder extends AudioRecorder implements AudioCapture.AudioDataListener{
    private static final String TAG = "AudioRecorder|AVVoiceRecorder";

    private AudioCapture mAudioCapture = null;
    /**
     * Returns 1 for a null frame and 0 otherwise; frames from source types other than 0, 2 and 4
     * are ignored but still return 0.
     */
    public AVAudioCtrl.RegistAudioDataCompleteCallback mAudioCallback = new AVAudioCtrl.RegistAudioDataCompleteCallback() {
        @Override
        public int onComplete(AVAudioCtrl.AudioFrame audioFrame, int type) {
            if (audioFrame == null){
                return 1;
            }
            // 只处理音频源类型 2、4、0
            if (type == 2
                    || type == 4
                    || type == 0 ) {
                if (mRecorderType == IRecorder.RecorderType.UpDownLoad) {
                    onAudioDataMixCallback(audioFrame.data, type);
                } else {
                    onAudioDataCome(audioFrame.data);
                }
            }
            return 0;
        }
    };


    /**
     * Frames from source 0 (up) and source 4 (down) wait here for a partner; each mix consumes the
     * head of both lists.
     */
    private LinkedList<BytePool.Data> mUpList = new LinkedList<>();
    private LinkedList<BytePool.Data> mDownList = new LinkedList<>();


    public OpenSdkAudioRecorder(MediaMuxerDeleget delegate, IRecorder.RecorderType recorderType) {
        super(delegate, recorderType);
        mAudioCapture = AudioCapture.getInstance();
    }

    /**
     * short to byte
     * @param bBigEnding true为大端模式, 否则为小端模式
     */
    public byte[] getBytes(short s, boolean bBigEnding) {
        // Emits the low byte first for little-endian or last for big-endian, e.g. 0x1234 gives
        // {0x34, 0x12} little-endian and {0x12, 0x34} big-endian.
        byte[] buf = new byte[2];
        if (bBigEnding) {
            for (int i = buf.length - 1; i >= 0; i--) {
                buf[i] = (byte) (s & 0x00ff);
                s >>= 8;
            }
        } else {
            for (int i = 0; i < buf.length; i++) {
                buf[i] = (byte) (s & 0x00ff);
                s >>= 8;
            }
        }
        return buf;
    }

    /**
     * byte to short
     *
     * @param bBigEnding true为大端模式, 否则为小端模式
     */
    public short getShort(byte[] b, boolean bBigEnding) {
        if (b == null) {
            throw new IllegalArgumentException("byte array is null!");
        }
        if (b.length > 2) {
            throw new IllegalArgumentException("byte array size > 2 !");
        }
        // Each byte is masked with 0xff so sign extension cannot spread into the other byte, and
        // compound assignment narrows back to short, e.g. {0xFF, 0xFF} yields -1. An empty array
        // yields 0.
        short result = 0;
        if (bBigEnding) {
            for (int i = 0; i < b.length; i++) {
                result <<= 8;
                result |= (b[i] & 0x00ff);
            }
        } else {
            for (int i = b.length - 1; i >= 0; i--) {
                result <<= 8;
                result |= (b[i] & 0x00ff);
            }
        }
        return result;
    }



    @Override
    public void onAudioDataCome(byte[] audioData) {
        // mQuit is set by stop, after which incoming frames are only logged.
        if (!mQuit.get()) {
            BytePool.Data data = mAudioDataBytePool.getData();
            // Pooled buffers grow only when too small, so mData can be longer than the frame;
            // mUsedLength marks the valid bytes.
            if (data.mData.length < audioData.length) {
                data.mData = new byte[audioData.length];
            }

            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            System.arraycopy(audioData, 0, data.mData, 0, audioData.length);
            data.mUsedLength = audioData.length;
            // The queue is shared with whoever drains it, so offers happen under its lock.
            synchronized (mAudioDataQueue) {
                mAudioDataQueue.offer(data);
            }
            LogUtils.getLogger().d(TAG, "onAudioCallback:: offer data to queue, dataSize: " + data.mUsedLength);
        } else {
            LogUtils.getLogger().e(TAG, "onAudioCallback::voice record is quit!");
        }


    }

    public void onAudioDataMixCallback(byte[] audioData, int dataType) {
        if (!mQuit.get()) {
            BytePool.Data data = mAudioDataBytePool.getData();
            if (data.mData.length < audioData.length) {
                data.mData = new byte[audioData.length];
            }

            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            System.arraycopy(audioData, 0, data.mData, 0, audioData.length);
            data.mUsedLength = audioData.length;
            // 类型 0 为上行数据, 类型 4 为下行数据
            if (dataType == 0) {
                mUpList.add(data);
            } else if (dataType == 4) {
                mDownList.add(data);
            }

            // Mixing waits until both directions have a frame, so an unpaired frame stays queued
            // in its list.
            if (mUpList.size() > 0 && mDownList.size() > 0) {
                BytePool.Data up = mUpList.get(0);
                BytePool.Data down = mDownList.get(0);

                // Only the shorter frame's length is mixed, e.g. up 960 bytes and down 640 bytes
                // give 640 mixed bytes; the rest of the up frame is cut off by mUsedLength.
                int dataSize = Math.min(up.mUsedLength, down.mUsedLength);
                byte[] tmp = new byte[2];
                byte[] tmpDown = new byte[2];
                for (int i = 0; i < dataSize; i+=2) {
                    // Stops on an odd trailing byte, which cannot form a 16-bit sample.
                    if (i + 1 >= dataSize) {
                        break;
                    }

                    tmp[0] = up.mData[i];
                    tmp[1] = up.mData[i + 1];

                    tmpDown[0] = down.mData[i];
                    tmpDown[1] = down.mData[i + 1];

                    // Samples are decoded in native byte order and summed as int so the addition
                    // cannot overflow.
                    int sum = getShort(tmp, ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) + getShort(tmpDown, ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN);

                    // Clamping keeps the sum in 16-bit range, e.g. 30000 + 10000 = 40000 becomes
                    // 32767.
                    byte[] last = getBytes((short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sum)), ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN);

                    // The mixed sample overwrites the up frame in place, and that buffer is what
                    // gets queued.
                    up.mData[i] = last[0];
                    up.mData[i + 1] = last[1];
                }

                up.mUsedLength = dataSize;
                LogUtils.getLogger().d(TAG, "onAudioDataMixCallback:: offer mix data to queue, dataSize: " + dataSize);
                synchronized (mAudioDataQueue) {
                    mAudioDataQueue.offer(up);
                }

                if (mUpList.size() > 0) {
                    mUpList.remove(0);
                }

                if (mDownList.size() > 0) {
                    mDownList.remove(0);
                }


            }



        } else {
            LogUtils.getLogger().e(TAG, "onAudioDataMixCallback::voice record is quit!");
        }
    }


    /**
     * Only the null test on callback matters: a non-null value registers mAudioCallback, null
     * unregisters. If no AVContext or audio control exists, the request is only logged.
     */
    public void registerAudioDataCallback(final int audioSource, final AVAudioCtrl.RegistAudioDataCompleteCallback callback) {
        //在主线程中注册或注销音频数据回调
        AVUILoopProxy.postTaskToMainLooper(new Runnable() {
            @Override
            public void run() {
                if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl () != null) {
                    if (callback != null) {
                        AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallback(audioSource, mAudioCallback);
                    } else {
                        AVContextModel.getInstance().getAVContext().getAudioCtrl().unregistAudioDataCallback(audioSource);
                    }
                } else {
                    LogUtils.getLogger().e(TAG, "registerAudioDataCallback | AudioCtrl is null. type = " + audioSource);
                }
            }
        });
    }

    @Override
    public void startAudioEngine() {
        switch (mRecorderType){
            // A running capture is stopped first so it restarts with this recorder as its
            // listener.
            case OffLine:
                if (mAudioCapture.isCaptureStarted()){
                    mAudioCapture.stopCapture();
                }
                mAudioCapture.setAudioDataListener(this);
                mAudioCapture.startCapture();
                break;
            case Upload:
                registerAudioDataCallback(2, mAudioCallback);
                break;
            case Download:
                registerAudioDataCallback(4, mAudioCallback);
                break;
            case UpDownLoad:
                // Clearing removes frames left from an earlier session so they cannot be paired
                // with new ones.
                mUpList.clear();
                mDownList.clear();
                registerAudioDataCallback(0, mAudioCallback);
                registerAudioDataCallback(4, mAudioCallback);
                break;
        }
    }


    @Override
    public void stop(){
        // Unregistration is posted to the main looper and runs later, so mQuit is set first to
        // make frames that still arrive get dropped.
        mQuit.set(true);
        switch (mRecorderType){
            case OffLine:
                mAudioCapture.stopCapture();
                break;
            case Upload:
                registerAudioDataCallback(2, null);
                break;
            case Download:
                registerAudioDataCallback(4, null);
                break;
            case UpDownLoad:
                registerAudioDataCallback(0, null);
                registerAudioDataCallback(4, null);
                break;
        }
        // The base class stops only after every source for this recorder type has been closed or
        // its unregistration posted.
        super.stop();
    }
}
