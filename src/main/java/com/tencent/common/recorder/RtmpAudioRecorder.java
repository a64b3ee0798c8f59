/*
 * Feeds audio frames pushed in from outside into the base AudioRecorder's queue instead of
 * capturing sound itself. onDataArrived copies each AudioFrame, from its byte array or else its
 * ByteBuffer, into a pooled buffer and offers it to mAudioDataQueue under that queue's lock.
 */
package com.tencent.common.recorder;

import com.tencent.base.LogUtils;
import com.tencent.common.recorder.audio.AudioRecorder;
import com.tencent.common.recorder.audio.BytePool;
import com.tencent.data.AudioFrame;
import com.tencent.ilive.opensdk.coreinterface.ICoreFrame;
import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.interfaces.IRecorder;

public class RtmpAudioRecorder extends AudioRecorder implements IStreamPacket {
    private static final String TAG = "MediaSdk|RtmpVoiceRecorder";

    public RtmpAudioRecorder(MediaMuxerDeleget delegate, IRecorder.RecorderType recorderType) {
        super(delegate, recorderType);
    }

    @Override
    public void stop() {
        // Sets the quit flag before the base stop, so frames arriving during shutdown are rejected
        // by onDataArrived.
        mQuit.set(true);
        super.stop();
    }

    @Override
    public boolean onDataArrived(ICoreFrame frame) {

        if (!mQuit.get()) {
            if(!(frame instanceof AudioFrame))
                return false;
            // 音频数据帧
            final AudioFrame audioFrame = (AudioFrame) frame;
            BytePool.Data byteData = mAudioDataBytePool.getData();
            // Grows the pooled buffer when it is too small, e.g. a 2048-byte buffer and a
            // 4096-byte frame give a new 4096-byte array.
            if (byteData.mData.length < audioFrame.nFrameSize) {
                byteData.mData = new byte[audioFrame.nFrameSize];
            }
            // stop on timer if onDataArrived called
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            if (audioFrame.frameBytes != null) {
                System.arraycopy(audioFrame.frameBytes, 0, byteData.mData, 0,
                        audioFrame.nFrameSize);
                byteData.mUsedLength = audioFrame.nFrameSize;
                synchronized (mAudioDataQueue) {
                        mAudioDataQueue.offer(byteData);
                }
                LogUtils.getLogger().d(TAG, "onDataArrived:: offer data to queue, dataSize: "
                        + byteData.mUsedLength);
            } else if (audioFrame.frameByteBuffer != null) {
                // Rewinds to 0 so the copy starts at the frame's first byte whatever the buffer
                // position was; get then advances the position.
                audioFrame.frameByteBuffer.position(0);
                audioFrame.frameByteBuffer.get(byteData.mData, 0,
                        audioFrame.nFrameSize);
                byteData.mUsedLength = audioFrame.nFrameSize;
                synchronized (mAudioDataQueue) {
                        mAudioDataQueue.offer(byteData);
                }
                LogUtils.getLogger().d(TAG, "onDataArrived:: offer data to queue, dataSize: "
                        + byteData.mUsedLength);
            }
        } else {
            LogUtils.getLogger().e(TAG, "onDataArrived::voice record is quit!");
        }
        // Returns false on every path, including after a frame has been queued.
        return false;
    }

    @Override
    public void startAudioEngine() {
            // no need;
    }

}
