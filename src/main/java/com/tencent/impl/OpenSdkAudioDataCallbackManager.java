/*
 * Lets many listeners share the SDK's raw-audio hook. For each audio source type it registers one
 * AudioDataCompleteCallbackWrapper with the SDK's audio control; that wrapper copies each frame
 * into an SdkCoreAudioFrame, runs every CallbackWrapper2 in the type's list, then copies the
 * fields back into the SDK frame. registerAudioDataCallback calls the SDK only for the first
 * listener of a type, later listeners just join the list, and unregisterAudioDataCallback drops a
 * type's list when its last listener leaves. init must run first to supply the AVContext; it
 * clears every SDK registration and both maps, and can register an empty byte-buffer callback for
 * source type 1.
 */
package com.tencent.impl;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVContext;
import com.tencent.base.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fans SDK audio data out to several listeners: the SDK gets one callback per source type, and
 * each type keeps its own list of CallbackWrapper2. The callback map and its lists are concurrent
 * collections, so listeners can be changed while frames are delivered.
 */
public class OpenSdkAudioDataCallbackManager {
    // 每种音频数据类型对应一个回调列表
    public Map<Integer, List<CallbackWrapper2>> audioDataCallbackMap = new ConcurrentHashMap<>();
    /**
     * Holds the SDK-side wrapper for each source type, put here only after the SDK registration
     * returned 0.
     */
    public Map<Integer, AVAudioCtrl.RegistAudioDataCompleteCallback> mInnerCallbackMap = new HashMap<>();
    /**
     * Null until init; while it is null, registering a new type returns 1101 and
     * clearAllRegistCallback does nothing.
     */
    private AVContext context;
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static OpenSdkAudioDataCallbackManager sInstance;
    /**
     * Saved by init so that unregisterAudioDataCallback can register the empty type-1 callback
     * again once type 1 has no listeners left.
     */
    private boolean bOpenSilencePacket = false;
    public static final String TAG = "OpenSdk|OpenSdkAudioDataCallbackManager";

    /**
     * One instance per source type is handed to the SDK. It looks listeners up by the
     * audioDataSource argument of each call, not by mAudioDataSourceType, and always reads the
     * list that is current at that moment.
     */
    public class AudioDataCompleteCallbackWrapper extends AVAudioCtrl.RegistAudioDataCompleteCallback {
        public final int mAudioDataSourceType;

        /**
         * SDK原生音频数据回调，分发给已注册的回调，并把回调处理后的数据写回原音频帧。
         *
         * @param avAudioFrame    音频数据。
         * @param audioDataSource 音频数据种类。
         * @return 返回值
         */
        @Override
        public int onComplete(AVAudioCtrl.AudioFrame avAudioFrame, int audioDataSource) {
            // A null list means this type has no listeners, so the frame is left untouched and 0
            // is still returned.
            List<CallbackWrapper2> callbacks = audioDataCallbackMap.get(audioDataSource);
            if (callbacks != null) {
                // A fresh frame is built for each call; if the SDK passes a null frame, listeners
                // still receive this one with its default field values, and nothing is copied
                // back.
                AVSdkCoreAudioFrame.SdkCoreAudioFrame SdkCoreAudioFrame = new AVSdkCoreAudioFrame.SdkCoreAudioFrame();

                if (avAudioFrame != null) {
                    SdkCoreAudioFrame.bits = avAudioFrame.bits;
                    SdkCoreAudioFrame.channelNum = avAudioFrame.channelNum;
                    SdkCoreAudioFrame.dataLen = avAudioFrame.dataLen;
                    SdkCoreAudioFrame.identifier = avAudioFrame.identifier;
                    SdkCoreAudioFrame.sampleRate = avAudioFrame.sampleRate;
                    SdkCoreAudioFrame.srcTye = avAudioFrame.srcTye;
                    SdkCoreAudioFrame.timeStamp = avAudioFrame.timeStamp;
                    SdkCoreAudioFrame.data = avAudioFrame.data;
                }

                // Listeners run in list order on whatever thread called onComplete, and each one
                // sees the previous one's edits because they all share this frame. An exception
                // from any listener stops the rest and propagates to the SDK, since nothing here
                // catches it.
                for (CallbackWrapper2 callback2 : callbacks) {
                    callback2.onComplete(SdkCoreAudioFrame, audioDataSource);
                }
                // The copy-back makes listener edits, such as a changed dataLen or a replaced data
                // value, visible to the SDK through the frame it passed in.
                if (avAudioFrame != null) {
                    avAudioFrame.bits = SdkCoreAudioFrame.bits;
                    avAudioFrame.channelNum = SdkCoreAudioFrame.channelNum;
                    avAudioFrame.dataLen = SdkCoreAudioFrame.dataLen;
                    avAudioFrame.identifier = SdkCoreAudioFrame.identifier;
                    avAudioFrame.sampleRate = SdkCoreAudioFrame.sampleRate;
                    avAudioFrame.srcTye = SdkCoreAudioFrame.srcTye;
                    avAudioFrame.timeStamp = SdkCoreAudioFrame.timeStamp;
                    avAudioFrame.data = SdkCoreAudioFrame.data;
                }
            }
            return 0;
        }

        private AudioDataCompleteCallbackWrapper(int audioDataSourceType) {
            mAudioDataSourceType = audioDataSourceType;
        }
    }

    /**
     * Callers pass an instance of this to registerAudioDataCallback and later pass the same
     * instance to unregisterAudioDataCallback, where it is matched with equals.
     */
    public static class CallbackWrapper extends AVSdkCoreAudioFrame.RegistSdkCoreAudioDataCompleteCallback {
        @Override
        public int onComplete(AVSdkCoreAudioFrame.SdkCoreAudioFrame avAudioFrame, int audioDataSource) {
            return super.onComplete(avAudioFrame, audioDataSource);
        }
    }

    /**
     * The entry stored in the per-type lists; it only forwards to the wrapped listener.
     * Registering the same listener twice creates two entries, and each unregister call removes
     * one of them.
     */
    public static class CallbackWrapper2 {
        public CallbackWrapper innerCallbackWrapper;

        public int onComplete(AVSdkCoreAudioFrame.SdkCoreAudioFrame avAudioFrame, int audioDataSource) {
            return innerCallbackWrapper.onComplete(avAudioFrame, audioDataSource);
        }

        public CallbackWrapper2(CallbackWrapper innerCallbackWrapper) {
            this.innerCallbackWrapper = innerCallbackWrapper;
        }
    }

    // 单例
    public static OpenSdkAudioDataCallbackManager getInstance() {
        // The first check skips locking once the instance exists; the second, taken under the
        // class lock, stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (OpenSdkAudioDataCallbackManager.class) {
                if (sInstance == null) {
                    sInstance = new OpenSdkAudioDataCallbackManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Needs context to have been set by init. It registers, for source type 1, a byte-buffer
     * callback that returns 0 and ignores the frame; the SDK's return code is logged only.
     */
    private void openSilencePacket() {
        // 打开静音包：为 MIXTOSEND 类型注册一个空回调
        int ret = context.getAudioCtrl().registAudioDataCallbackWithByteBuffer(1,
                new AVAudioCtrl.RegistAudioDataCompleteCallbackWithByteBuffer() {

                    @Override
                    public int onComplete(AVAudioCtrl.AudioFrameWithByteBuffer avAudioFrame, int audioDataSource) {
                        return 0;
                    }
                });
        LogUtils.getLogger().i(TAG, "openSilencePacket registerAudioDataCallback : {}", ret);
    }

    /**
     * Unregisters every SDK audio-data callback in one call and empties both maps, so all
     * listeners are dropped; before init, with context null, the maps are left as they are.
     */
    public void clearAllRegistCallback() {
        LogUtils.getLogger().i(TAG, " clearAllRegistCallback ");
        if (context == null) {
            return;
        }
        AVAudioCtrl audioCtrl = context.getAudioCtrl();
        audioCtrl.unregistAudioDataCallbackAll();
        mInnerCallbackMap.clear();
        audioDataCallbackMap.clear();
    }

    /**
     * The order matters: context is set before the clear so that the clear reaches the SDK, and
     * clearing runs before openSilencePacket so the new type-1 registration is not wiped out.
     */
    public void init(AVContext avContext, boolean openSilencePacket) {
        context = avContext;
        bOpenSilencePacket = openSilencePacket;

        LogUtils.getLogger().i(TAG, "init openSilencePacket");
        clearAllRegistCallback();
        if (openSilencePacket) {
            openSilencePacket();
        }
    }


    /**
     * 注册音频原始数据回调，同一种数据类型可以注册多个回调。
     *
     * @param audioDataSourceType            音频数据类型
     * @param registAudioDataCompleteCallback 音频原始数据回调函数，具体参考 {@link CallbackWrapper}
     * @return 错误码。0表示成功，返回非0表示错误
     */
    public int registerAudioDataCallback(int audioDataSourceType, CallbackWrapper registAudioDataCompleteCallback) {
        LogUtils.getLogger().i(TAG, "registerAudioDataCallback audioDataSourceType={}, audioDataCompleteCallback={}", audioDataSourceType, registAudioDataCompleteCallback);

        // 已有该类型的回调列表则直接追加，否则先向SDK注册，再建立回调列表
        if (audioDataCallbackMap.containsKey(audioDataSourceType)) {
            // No SDK call is made on this path, so it returns 0 without checking context.
            audioDataCallbackMap.get(audioDataSourceType).add(new CallbackWrapper2(registAudioDataCompleteCallback));
        } else {
            if (context == null) {
                LogUtils.getLogger().e(TAG, "->registerAudioDataCallback(int audioDataSourceType{}, CallbackWrapper audioDataCompleteCallback{})",
                        audioDataSourceType, registAudioDataCompleteCallback);
                return 1101;
            }
            AudioDataCompleteCallbackWrapper callbackWrapper = new AudioDataCompleteCallbackWrapper(audioDataSourceType);
            // The SDK is called only for a type's first listener. The list is created only when
            // the SDK returns 0, so on failure no state changes and the SDK's code is passed back
            // to the caller.
            int ret = context.getAudioCtrl().registAudioDataCallback(audioDataSourceType, callbackWrapper);

            if (ret == 0) {
                mInnerCallbackMap.put(audioDataSourceType, callbackWrapper);
                // Created only after the SDK accepted the type, so the map never holds a type that
                // the SDK rejected.
                List<CallbackWrapper2> callbackList = new CopyOnWriteArrayList<>();
                callbackList.add(new CallbackWrapper2(registAudioDataCompleteCallback));
                audioDataCallbackMap.put(audioDataSourceType, callbackList);
            } else {
                LogUtils.getLogger().e(TAG, "registerAudioDataCallback failed, ret={}", ret);
                return ret;
            }
        }


        LogUtils.getLogger().i(TAG, "registerAudioDataCallback success");
        return 0;
    }

    /**
     * Returns 0 whether or not the type or the listener was found: a missing type is only logged,
     * and a listener absent from an existing list changes nothing. The parameter is an Object, so
     * matching depends on equals of the stored CallbackWrapper.
     */
    public int unregisterAudioDataCallback(int audioDataSourceType, Object registAudioDataCompleteCallback) {
        LogUtils.getLogger().i(TAG, "unregisterAudioDataCallback audioDataSourceType={}, callback={}", audioDataSourceType, registAudioDataCompleteCallback);
        if (audioDataCallbackMap.containsKey(audioDataSourceType)) {

            List<CallbackWrapper2> audioDataCallbackList = audioDataCallbackMap.get(audioDataSourceType);

            // 只移除第一个匹配的回调，移除后立即退出循环
            for (CallbackWrapper2 callback2 : audioDataCallbackList) {
                if (callback2.innerCallbackWrapper.equals(registAudioDataCompleteCallback)) {
                    // Removing inside the for-each is safe because the list iterates over a snapshot;
                    // the loop still breaks right after the first match.
                    audioDataCallbackList.remove(callback2);

                    if (audioDataCallbackList.isEmpty()) {
                        // Once the list is gone, the next registration for this type calls the SDK
                        // again; meanwhile the type's SDK wrapper finds no list and returns 0
                        // without touching frames.
                        audioDataCallbackMap.remove(audioDataSourceType);

                        // MIXTOSEND 类型的回调全部注销后，按需重新打开静音包
                        if (audioDataSourceType == 1) {
                            LogUtils.getLogger().i(TAG, "unregisterAudioDataCallback audioDataSourceType==MIXTOSEND, so openSilencePacket");
                            if (bOpenSilencePacket) {
                                // bOpenSilencePacket is the flag saved by init, so the empty
                                // callback comes back only when init was called with true.
                                openSilencePacket();
                            }
                        }
                    }
                    break;
                }
            }
        } else {
            LogUtils.getLogger().e(TAG, "unregisterAudioDataCallback can't find audioDataSourceType={}", audioDataSourceType);
        }
        LogUtils.getLogger().i(TAG, "unregisterAudioDataCallback success");
        return 0;
    }
}
