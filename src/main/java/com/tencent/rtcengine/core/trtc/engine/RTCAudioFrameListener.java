/*
 * Bridges the TRTC SDK's audio-frame callbacks to the engine's own listeners. Each SDK callback
 * converts its frame with RTCConvertHelper and posts it, tagged with a type code, to a handler on
 * a pooled HandlerThread, so listeners run on that thread rather than on the SDK's calling thread.
 * handleMessage then looks up a listener by key in a map that the setters also write, with all
 * access going through this object's lock. The setters register this object with TRTCCloud only
 * while the map holds a listener. resetListener detaches it and returns the thread to the pool.
 */
package com.tencent.rtcengine.core.trtc.engine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import com.tencent.rtcengine.api.audio.IRTCAudioFrameListener;
import com.tencent.rtcengine.api.audio.audiosource.IRTCAudioBaseSource;
import com.tencent.rtcengine.api.audio.data.RTCAudioFrame;
import com.tencent.rtcengine.api.room.IRTCRemoteAudioFrameListener;
import com.tencent.rtcengine.core.trtc.utils.RTCConvertHelper;
import com.tencent.rtcengine.core.utils.RTCLog;
import com.tencent.rtcengine.core.utils.thread.RTCThreadPool;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.HashMap;

public class RTCAudioFrameListener implements IRTCAudioFrameManager, TRTCCloudListener.TRTCAudioFrameListener, Handler.Callback {
    /**
     * Map key for the capture-side listener, which receives message types 1 and 2.
     */
    private static final String KEY_OUTER_LISTENER = "IRTCAudioFrameOutListener";
    /**
     * Map key for the remote listener, which receives message types 3, 4 and 5.
     */
    private static final String KEY_REMOTE_LISTENER = "IRTCRemoteAudioFrameListener";
    private static final String TAG = "RTCAudioFrameListener";
    /**
     * Bound to mHandlerThread's looper with this object as callback; every SDK callback posts
     * here, so handleMessage runs on that thread.
     */
    private final Handler mEventHandler;

    /**
     * Carries a remote frame and its sender through the single Message.obj slot, since type 5
     * needs both.
     */
    public static class RemoteUserAudioDescription {
        public String remoteUserId;
        public RTCAudioFrame rtcAudioFrame;
    }

    /**
     * Guarded by this object's lock: it is written by the synchronized setters and read through
     * getListener from the handler thread.
     */
    private final HashMap<String, IRTCAudioFrameListener> mAudioFrameListenerMap = new HashMap<>();

    private HandlerThread mHandlerThread;

    private TRTCCloud mTRTCCloud;

    /**
     * The thread is obtained before the handler is built, because the handler binds to that
     * thread's looper.
     */
    public RTCAudioFrameListener(TRTCCloud trtcCloud) {
        mTRTCCloud = trtcCloud;
        mHandlerThread = RTCThreadPool.shareInstance().obtainHandleThread("RTC_AudioFrameListener_Thread");
        mEventHandler = new Handler(mHandlerThread.getLooper(), this);

        RTCLog.i(TAG, "RTCAudioFrameListener init");
    }

    // Message types: 1 captured, 2 local processed, 3 mixed play, 4 mixed all, 5 remote user
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // The code is passed on unchanged to onFrameReceived, so listeners see the same values 1
        // to 5; unknown codes are dropped.
        switch (msg.what) {
            case 1:
            case 2: {
                // The listener is looked up when the message is handled, so a listener removed
                // after the frame was posted does not receive it.
                IRTCAudioFrameListener audioFrameListener =
                        getListener(KEY_OUTER_LISTENER);
                if (null != audioFrameListener) {
                    // Local frames have no user id, so null is passed.
                    audioFrameListener.onFrameReceived(msg.what, (RTCAudioFrame) msg.obj, null);
                }
                break;
            }
            case 3:
            case 4: {
                IRTCAudioFrameListener audioFrameListener =
                        getListener(KEY_REMOTE_LISTENER);
                if (null != audioFrameListener) {
                    audioFrameListener.onFrameReceived(msg.what, (RTCAudioFrame) msg.obj, null);
                }
                break;
            }
            case 5: {
                IRTCAudioFrameListener audioFrameListener =
                        getListener(KEY_REMOTE_LISTENER);
                if (null != audioFrameListener) {
                    audioFrameListener.onFrameReceived(msg.what, ((RemoteUserAudioDescription) msg.obj).rtcAudioFrame, ((RemoteUserAudioDescription) msg.obj).remoteUserId);
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    //TRTCAudioFrameListener begin
    @Override
    public void onCapturedRawAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {
        RTCAudioFrame rtcAudioFrame = RTCConvertHelper.convertToRTCAudioFrame(trtcAudioFrame);
        // Conversion runs on the SDK's callback thread; only the converted frame crosses to the
        // handler thread.
        mEventHandler.obtainMessage(1, rtcAudioFrame).sendToTarget();
    }

    @Override
    public void onLocalProcessedAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {
        RTCAudioFrame rtcAudioFrame = RTCConvertHelper.convertToRTCAudioFrame(trtcAudioFrame);
        mEventHandler.obtainMessage(2, rtcAudioFrame).sendToTarget();
    }

    @Override
    public void onMixedAllAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {
        RTCAudioFrame rtcAudioFrame = RTCConvertHelper.convertToRTCAudioFrame(trtcAudioFrame);
        // Mixed-all frames use code 4 and mixed-play frames use code 3, the reverse of the order
        // these methods appear in.
        mEventHandler.obtainMessage(4, rtcAudioFrame).sendToTarget();
    }

    @Override
    public void onMixedPlayAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {
        RTCAudioFrame rtcAudioFrame = RTCConvertHelper.convertToRTCAudioFrame(trtcAudioFrame);
        mEventHandler.obtainMessage(3, rtcAudioFrame).sendToTarget();
    }

    @Override
    public void onRemoteUserAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame, String userId) {
        // A new holder is built for each frame, so queued messages never share one.
        RemoteUserAudioDescription userAudioDescription = new RemoteUserAudioDescription();
        userAudioDescription.remoteUserId = userId;
        userAudioDescription.rtcAudioFrame = RTCConvertHelper.convertToRTCAudioFrame(trtcAudioFrame);
        mEventHandler.obtainMessage(5, userAudioDescription).sendToTarget();
    }
    //TRTCAudioFrameListener end

    //IRTCAudioFrameManager begin
    @Override
    public synchronized void setAudioFrameOutListener(IRTCAudioBaseSource.IRTCAudioFrameOutListener aoutListener) {
        RTCLog.i(TAG, "setAudioFrameOutListener: " + aoutListener);
        if (aoutListener != null) {
            // A null argument removes the entry instead of storing null, so internalSetListener
            // can tell from the map's emptiness whether any listener remains.
            mAudioFrameListenerMap.put(KEY_OUTER_LISTENER, aoutListener);
        } else {
            mAudioFrameListenerMap.remove(KEY_OUTER_LISTENER);
        }

        internalSetListener();
    }

    @Override
    public synchronized void setRemoteAudioFrameListener(IRTCRemoteAudioFrameListener aoutListener) {
        RTCLog.i(TAG, "setRemoteAudioFrameListener: " + aoutListener);
        if (aoutListener != null) {
            mAudioFrameListenerMap.put(KEY_REMOTE_LISTENER, aoutListener);
        } else {
            mAudioFrameListenerMap.remove(KEY_REMOTE_LISTENER);
        }

        internalSetListener();
    }

    /**
     * Clears the listeners and detaches from TRTCCloud. It then nulls mTRTCCloud so that later
     * setter calls skip registration, and returns the thread to the pool together with its
     * handler.
     */
    public synchronized void resetListener() {
        mAudioFrameListenerMap.clear();
        mTRTCCloud.setAudioFrameListener(null);

        //清理资源
        mTRTCCloud = null;
        if (null != mHandlerThread) {
            RTCThreadPool.shareInstance().recycle(mHandlerThread, mEventHandler);
            mHandlerThread = null;
        }

        RTCLog.i(TAG, "resetListener");

    }

    /**
     * Synchronized so the handler thread reads the map under the same lock the setters write with.
     */
    private synchronized IRTCAudioFrameListener getListener(String keyName) {
        return mAudioFrameListenerMap.get(keyName);
    }

    /**
     * Called only from the synchronized setters, so it runs under the lock. It gives the SDK this
     * object as a target only while some listener exists, and does nothing after resetListener.
     */
    private void internalSetListener() {
        if (null == mTRTCCloud) {
            return;
        }

        if (mAudioFrameListenerMap.isEmpty()) {
            mTRTCCloud.setAudioFrameListener(null);
        } else {
            mTRTCCloud.setAudioFrameListener(this);
        }

    }
}
