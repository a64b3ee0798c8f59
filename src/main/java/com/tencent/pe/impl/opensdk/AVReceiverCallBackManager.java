/*
 * Fans out remote video frames from the AV SDK to per-identifier listener lists, keyed by the
 * frame's identifier string. One shared instance hands a single internal callback to the video
 * controller through registerAVReceiverCallback. Each incoming frame is then looked up in the map
 * and passed to every callback in that identifier's list. The lists and the dispatch path lock the
 * same object, atomic, so list edits and frame dispatch do not run at the same time. Listeners can
 * be added before or after registration, because registration only hands over the internal
 * callback and lookups happen per frame.
 */
package com.tencent.pe.impl.opensdk;

import android.text.TextUtils;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.base.LogUtils;
import com.tencent.impl.AVContextModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AVReceiverCallBackManager {
    public final static String TAG = "OpenSdk|AVReceiverCallBackManager";

    /**
     * Callback list for one identifier. Its methods lock the enclosing manager's atomic field
     * rather than the list itself, so list edits also wait for map updates and for dispatch to any
     * identifier.
     */
    public class AVReceiverCallbackList {
        private ArrayList<AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer> list = new ArrayList<>();

        private AVReceiverCallbackList() {}

        public void addCallback(AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer cb) {
            synchronized (atomic) {
                list.add(cb);
            }
        }

        public void removeCallback(AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer l) {
            synchronized (atomic) {
                list.remove(l);
            }
        }

        public void clear(){
            synchronized (atomic) {
                list.clear();
                LogUtils.getLogger().i(TAG, "clear()");
            }
        }

        /**
         * Calls each callback in insertion order on the caller's thread while the lock is held, so
         * a slow callback delays every add, remove and frame. An exception from one callback ends
         * the loop, and later callbacks miss that frame.
         */
        public void onFrameReceive(AVVideoCtrl.VideoFrameWithByteBuffer videoFrame){
            synchronized (atomic) {
                for (AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer cb : list) {
                    cb.onFrameReceive(videoFrame);
                }
            }
        }
    }

    /**
     * volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile AVReceiverCallBackManager sInstance;
    private Integer atomic = Integer.valueOf(0);

    private Map<String, AVReceiverCallbackList> remoteVideoPreviewCallbackMap;
    public AVReceiverCallBackManager() {
        remoteVideoPreviewCallbackMap = new HashMap<>();
    }

    public static AVReceiverCallBackManager getInstance() {
        if (sInstance == null) {
            synchronized (AVReceiverCallBackManager.class) {
                if (sInstance == null) {
                    sInstance = new AVReceiverCallBackManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Must run after the AV context and its video controller exist. Otherwise it logs and returns
     * without registering, and no listener gets frames until it is called again.
     */
    public void registerAVReceiverCallback() {
        LogUtils.getLogger().i(TAG, "registerToOpenSdk");
        if (AVContextModel.getInstance().getAVContext() == null || AVContextModel.getInstance().getAVContext().getVideoCtrl() == null){
            LogUtils.getLogger().e(TAG, "av context is null or video ctrl is null");
            return;
        }

        AVContextModel.getInstance().getAVContext().getVideoCtrl().setRemoteVideoPreviewCallbackWithByteBuffer(remoteVideoPreviewCallbackWithByteBuffer);
    }

    /**
     * Null or empty identifiers are rejected. The first callback for an identifier creates its
     * list. Adding the same callback twice stores it twice, so it is called twice per frame.
     */
    public void addCallback(String identifier, AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer cb) {
        LogUtils.getLogger().i(TAG, "addCallback identifier =" + identifier);

        if(TextUtils.isEmpty(identifier)){
            LogUtils.getLogger().e(TAG, "addCallback identifier = null");
            return;
        }
        synchronized (atomic) {
            AVReceiverCallbackList aVReceiverCallbackList = remoteVideoPreviewCallbackMap.get(identifier);

            if (aVReceiverCallbackList != null) {
                aVReceiverCallbackList.addCallback(cb);
            } else {
                aVReceiverCallbackList = new AVReceiverCallbackList();
                aVReceiverCallbackList.addCallback(cb);
                remoteVideoPreviewCallbackMap.put(identifier, aVReceiverCallbackList);
            }
        }
    }

    /**
     * Removes one occurrence of cb. The identifier's entry stays in the map even after its list is
     * empty; only removeCallback(identifier) drops it.
     */
    public void removeCallback(String identifier, AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer cb) {
        LogUtils.getLogger().i(TAG, "removeCallback identifier = " + identifier);

        if(TextUtils.isEmpty(identifier)){
            LogUtils.getLogger().e(TAG, "removeCallback identifier = null");
            return;
        }

        if (remoteVideoPreviewCallbackMap.containsKey(identifier)) {
            AVReceiverCallbackList aVReceiverCallbackList = remoteVideoPreviewCallbackMap.get(identifier);

            if(aVReceiverCallbackList != null){
                aVReceiverCallbackList.removeCallback(cb);
            }
        } else {
            LogUtils.getLogger().e(TAG, "removeCallback identifier not exist");
        }
    }

    /**
     * Clears and drops the whole list, so later frames with this identifier are ignored.
     */
    public void removeCallback(String identifier) {
        LogUtils.getLogger().i(TAG, "removeCallback identifier= " + identifier);

        if(TextUtils.isEmpty(identifier)){
            LogUtils.getLogger().e(TAG, "removeCallback identifier = null");
            return;
        }

        if(remoteVideoPreviewCallbackMap == null) {
            LogUtils.getLogger().e(TAG, "removeCallback remoteVideoPreviewCallbackMap is null");
            return;
        }
        synchronized (atomic) {
            if (remoteVideoPreviewCallbackMap.containsKey(identifier)) {
                AVReceiverCallbackList aVReceiverCallbackList = remoteVideoPreviewCallbackMap.get(identifier);
                if(aVReceiverCallbackList != null){
                    aVReceiverCallbackList.clear();
                }
                remoteVideoPreviewCallbackMap.remove(identifier);
                LogUtils.getLogger().i(TAG, "removeCallback remoteVideoPreviewCallbackMap identifier = " + identifier);
            } else {
                LogUtils.getLogger().e(TAG, "removeCallback identifier not exist");
            }
        }
    }

    /**
     * The callback handed to the video controller. Frames whose identifier has no entry are
     * dropped. Any exception, including one thrown by a listener, is logged here and does not
     * reach the SDK.
     */
    private AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer remoteVideoPreviewCallbackWithByteBuffer = new AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer() {
        @Override
        public void onFrameReceive(AVVideoCtrl.VideoFrameWithByteBuffer videoFrame) {
            try {
                synchronized (atomic) {
                    if (remoteVideoPreviewCallbackMap.containsKey(videoFrame.identifier)) {
                        if(remoteVideoPreviewCallbackMap.get(videoFrame.identifier) != null){
                            remoteVideoPreviewCallbackMap.get(videoFrame.identifier).onFrameReceive(videoFrame);
                        }
                    }
                }
            } catch (Exception exp) {
                LogUtils.getLogger().printException(exp);
            }
        }
    };
}
