/*
 * Wraps a TRTCCloud instance behind the engine's room API and relays the cloud's room callbacks to
 * one application listener. Outgoing calls check their arguments, then the room state held in
 * RTCRoomStateMgr, then that the cloud is set, before calling TRTCCloud and, for most room
 * actions, reporting the call to RTCRoomEventPublisher. Incoming callbacks log, update the room
 * state or cached data, publish to RTCRoomEventPublisher where needed, and repost to mRoomListener
 * on mListenerHandler through RTCListenerThreadHelper. The volume list and quality statistics are
 * written by callbacks and read by getters under their own locks. enterRoom must succeed before
 * the in-room calls, and after resetRoomCtrl the cloud is null, so calls that reach
 * makeSureValidTrtcCloud throw IllegalStateException.
 */
package com.tencent.rtcengine.core.trtc.room;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tencent.rtcengine.api.render.data.RTCRenderParams;
import com.tencent.rtcengine.api.room.IRTCRemoteAudioFrameListener;
import com.tencent.rtcengine.api.room.IRTCRemoteVideoRenderListener;
import com.tencent.rtcengine.api.room.IRTCRoomCtrl;
import com.tencent.rtcengine.api.room.IRTCRoomListener;
import com.tencent.rtcengine.api.room.data.RTCQualityStatistics;
import com.tencent.rtcengine.api.room.data.RTCRoomParams;
import com.tencent.rtcengine.api.room.data.RTCTranscodingConfig;
import com.tencent.rtcengine.core.trtc.engine.IRTCAudioFrameManager;
import com.tencent.rtcengine.core.trtc.engine.ITRTCEngineContext;
import com.tencent.rtcengine.core.trtc.plugin.api.RTCEventParams;
import com.tencent.rtcengine.core.trtc.utils.RTCConvertHelper;
import com.tencent.rtcengine.core.utils.RTCLog;
import com.tencent.rtcengine.core.utils.thread.RTCListenerThreadHelper;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

public class RTCRoomCtrl implements IRTCRoomCtrl,
        IRTCInnerRoomCtrl, IRTCInnerRoomListener {

    private static final String TAG = "RTCRoomCtrl";

    /**
     * Inclusive bounds checked by isValidRoomId in enterRoom: 1 and 4294967294 pass, while 0 and
     * 4294967295 throw IllegalArgumentException.
     */
    private static final long MIN_ROOMID = 1;
    private static final long MAX_ROOMID = 4294967294L;

    /**
     * Inclusive fps bounds for setVideoMuteImage: 5 and 20 pass, 4 or 21 throw.
     */
    private static final int MIN_FPS = 5;
    private static final int MAX_FPS = 20;

    /**
     * Copied into every TRTCParams built by enterRoom, overriding whatever the conversion
     * produced.
     */
    private int mSdkAppId;
    /**
     * Null if the constructor got a null engine context, and again after resetRoomCtrl; every
     * method that uses it first passes it to makeSureValidTrtcCloud.
     */
    private TRTCCloud mTrtcCloud;
    /**
     * Needed by startRemoteView to create the render view; null here makes that method throw.
     */
    private Context mContext;
    /**
     * Handler on which listener notifications are posted; set by setListenerHandler and cleared by
     * resetRoomCtrl.
     */
    private Handler mListenerHandler;
    private IRTCAudioFrameManager mAudioFrameManager;
    /**
     * Holds the list object last handed to onRemoteUserVoiceVolume, replaced wholesale rather than
     * copied; reads and writes go through mVolumeLock.
     */
    private ArrayList<TRTCCloudDef.TRTCVolumeInfo> mTrtcVolumeInfo = new ArrayList<>();
    private final Object mVolumeLock = new Object();

    /**
     * One instance for the object's lifetime: onStatistics fills it in place while holding its
     * monitor, and getQualityStatistics hands out this same live object.
     */
    private final RTCQualityStatistics mRtcQualityStatistics = new RTCQualityStatistics();

    /**
     * Never null: starts as the default listener, setRoomListener rejects null and resetRoomCtrl
     * restores the default, so the notify methods call it without a check.
     */
    private IRTCRoomListener mRoomListener = RTCDefaultRoomListener.getInstance();
    /**
     * Only read by enterRoom, so a change made while in a room applies at the next entry; exitRoom
     * disables capture on the cloud but leaves this field as it is.
     */
    private boolean mEnableCustomVideoCapture = true;

    private final RTCRoomStateMgr mRoomStateMgr = new RTCRoomStateMgr();
    // 1: H264, 2: H265
    private int mEncodeType = 1;

    /**
     * Pulls the cloud, context, app id and audio frame manager from the engine context and points
     * the event publisher at the plugin manager. With a null context it only logs, leaving those
     * fields null so later cloud calls fail in makeSureValidTrtcCloud.
     */
    public RTCRoomCtrl(ITRTCEngineContext trtcEngineContext) {
        if (trtcEngineContext == null) {
            RTCLog.e(TAG, "RTCRoomCtrl: trtcEngineContext = null!");
            return;
        }
        mTrtcCloud = trtcEngineContext.getTRTCCloud();
        mContext = trtcEngineContext.getContext();
        mSdkAppId = trtcEngineContext.getSdkAppID();
        mAudioFrameManager = trtcEngineContext.getRTCAudioFrameManager();
        RTCRoomEventPublisher.getInstance().setEventTrigger(trtcEngineContext.getRTCPluginManager());
        RTCLog.i(TAG, "RTCRoomCtrl: " + mTrtcCloud + "/" + mSdkAppId + "/" + mContext);
    }

    /**
     * Builds a JSON request such as {"roomId":1234,"userId":"u2"} and hands it to the cloud; the
     * outcome arrives later through onConnectOtherRoom. A null argument throws before any state
     * check, whereas the room-state and cloud checks run only after the JSON is built.
     */
    @Override
    public void connectOtherRoom(RTCRoomParams roomParams) throws IllegalStateException, IllegalArgumentException {

        if (roomParams == null) {
            RTCLog.e(TAG, "connectOtherRoom, param == null. ");
            throw new IllegalArgumentException("param == null");
        }
        JSONObject jsonObject = new JSONObject();
        String connectRoomJson;

        try {
            // The long room id is narrowed to int before it goes into the JSON.
            jsonObject.put("roomId", ((int) roomParams.getRoomId()));
            jsonObject.put("userId", roomParams.getUserId());

        } catch (Exception e) {
            RTCLog.e(TAG, e.getMessage());
            return;
        }
        connectRoomJson = jsonObject.toString();
        RTCLog.i(TAG, "connectOtherRoom json:" + connectRoomJson);

        makeSureInRoom("connectOtherRoom");
        makeSureValidTrtcCloud(mTrtcCloud);
        mTrtcCloud.ConnectOtherRoom(connectRoomJson);
        RTCRoomEventPublisher.getInstance().connectOtherRoom(connectRoomJson);
    }

    @Override
    public void disableSendLocalVideo(boolean disableVideo) {
        // Only the cloud is checked, not the room state, so this can be called before entering a
        // room.
        makeSureValidTrtcCloud(mTrtcCloud);
        mTrtcCloud.muteLocalVideo(disableVideo);
    }

    @Override
    public void disconnectOtherRoom() throws IllegalStateException {
        RTCLog.i(TAG, "disconnectOtherRoom.");
        makeSureInRoom("disconnectOtherRoom");
        makeSureValidTrtcCloud(mTrtcCloud);
        mTrtcCloud.DisconnectOtherRoom();
        RTCRoomEventPublisher.getInstance().disconnectOtherRoom();
    }


    @Override
    public void enableCustomVideoCapture(boolean enableCustomCapture) {
        // Only stored; it reaches the cloud at the next enterRoom.
        mEnableCustomVideoCapture = enableCustomCapture;
    }

    /**
     * Checks run in order: null argument, room id range, conversion, then the state check in
     * isValidToEnterRoom and the cloud check. The state moves to 2 right after the request, and
     * onEnterRoom later moves it to 3 or back to 1.
     */
    @Override
    public void enterRoom(RTCRoomParams roomParams) throws IllegalStateException, IllegalArgumentException {

        if (roomParams == null) {
            RTCLog.e(TAG, "enterRoom, param == null. ");
            throw new IllegalArgumentException("param == null");
        }
        if (!isValidRoomId(roomParams.getRoomId())) {
            RTCLog.e(TAG, "enterRoom, invaild roomid. " + roomParams.getRoomId());
            throw new IllegalArgumentException("invaild roomid.");
        }

        TRTCCloudDef.TRTCParams params = RTCConvertHelper.convertRoomParams(roomParams);
        params.sdkAppId = mSdkAppId;
        RTCLog.i(TAG, "enterRoom userId:" + params.userId + " role:" + params.role + " roomId:" + params.roomId + " scene:" + roomParams.getScene());

        // Requires state 1, so a second enterRoom issued before onEnterRoom arrives throws,
        // because the state is already 2.
        isValidToEnterRoom();
        makeSureValidTrtcCloud(mTrtcCloud);

        // Sent on every entry while mEncodeType is 2, before enterRoom is issued.
        if (mEncodeType == 2) {
            mTrtcCloud.callExperimentalAPI("{\"api\": \"enableHevcEncode\",\"params\": {\"enable\":1}}");
            RTCLog.i(TAG, "enableHevcEncode");
        }

        // The stored custom-capture flag is pushed to the cloud just before entering, so it
        // applies to this entry.
        mTrtcCloud.enableCustomVideoCapture(mEnableCustomVideoCapture);
        mTrtcCloud.enterRoom(params, RTCConvertHelper.convertRTCScene(roomParams.getScene()));
        RTCRoomEventPublisher.getInstance().enterRoom(params, roomParams.getScene());
        // Set after the cloud call and the publish, so if the cloud call throws the state stays at
        // 1.
        changeToState(2);
    }

    @Override
    public void exitRoom() throws IllegalStateException {
        RTCLog.i(TAG, "exitRoom enter.");
        makeSureValidTrtcCloud(mTrtcCloud);
        mTrtcCloud.enableCustomVideoCapture(false);
        mTrtcCloud.exitRoom();
        changeToState(1);
        RTCRoomEventPublisher.getInstance().exitRoom();
    }

    @Override
    public long getDynamicVolume(String userId) {
        RTCLog.d(TAG, "getDynamicVolume. " + userId);
        synchronized (mVolumeLock) {
            for (TRTCCloudDef.TRTCVolumeInfo info : mTrtcVolumeInfo) {
                if (info.userId.equals(userId)) {
                    return (long) info.volume;
                }
            }
        }
        return 0;
    }

    @Override
    public RTCQualityStatistics getQualityStatistics() {
        return mRtcQualityStatistics;
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) throws IllegalStateException, IllegalArgumentException {
        RTCLog.d(TAG, "muteAllRemoteAudio. " + mute);
        makeSureInRoom("muteAllRemoteAudio");
        makeSureValidTrtcCloud(mTrtcCloud);
        mTrtcCloud.muteAllRemoteAudio(mute);
    }

    @Override
    public void muteRemoteAudio(String userId, boolean mute) throws IllegalStateException, IllegalArgumentException {
        RTCLog.d(TAG, "muteRemoteAudio. " + userId + " / " + mute);
        makeSureInRoom("muteRemoteAudio");
        makeSureValidTrtcCloud(mTrtcCloud);
        mTrtcCloud.muteRemoteAudio(userId, mute);
    }

    @Override
    public void onConnectOtherRoom(String userID, int errCode, String errMsg) {
        RTCLog.i(TAG, "onConnectOtherRoom. userId: " + userID + ",errCode: " + errCode + ",msg: " + errMsg);
        RTCRoomEventPublisher.getInstance().onConnectOtherRoom(userID, errCode, errMsg);
        RTCListenerThreadHelper.runOnListenerThread(
                mListenerHandler,
                () -> notifyConnectOtherRoom(userID, errCode, errMsg));
    }

    @Override
    public void onDisConnectOtherRoom(int errCode, String errMsg) {
        RTCLog.i(TAG, "onDisConnectOtherRoom. errCode: " + errCode + ",msg: " + errMsg);
        RTCRoomEventPublisher.getInstance().onDisConnectOtherRoom(errCode, errMsg);
        RTCListenerThreadHelper.runOnListenerThread(
                mListenerHandler,
                () -> notifyDisConnectOtherRoom(errCode, errMsg));
    }

    @Override
    public void onEnterRoom(long l, String s) {
        RTCLog.i(TAG, "onEnterRoom. errCode:" + l + ",msg: " + s);
        changeToState(l > 0 ? 3 : 1);

        RTCRoomEventPublisher.getInstance().onEnterRoom(l);

        long result = l > 0 ? 0 : l;
        RTCListenerThreadHelper.runOnListenerThread(
                mListenerHandler,
                () -> notifyEnterRoom(result, s));
    }

    @Override
    public void onEvent(int eventID, int errCode, String errMsg, Object extra) {
        RTCLog.i(TAG, "onEvent. eventId: " + eventID + ",errorCode: " + errCode + ",msg: " + errMsg);
        if (eventID == 1001) {
            RTCRoomEventPublisher.getInstance().onWarning(errCode, errMsg, extra);
        }
        // warning 1104: the video encoder type has changed
        if (eventID == 1001 && errCode == 1104) {
            onEncodeTypeChangedEvent(extra);
        } else {
            RTCListenerThreadHelper.runOnListenerThread(
                    mListenerHandler,
                    () -> notifyEvent(eventID, errCode, errMsg, extra));
        }
    }

    @Override
    public void onExitRoom(int reason) {
        RTCLog.i(TAG, "onExitRoom. reason:" + reason);
        changeToState(1);
        RTCRoomEventPublisher.getInstance().onExitRoom(reason);

        RTCListenerThreadHelper.runOnListenerThread(
                mListenerHandler,
                () -> notifyExitRoom(reason));
    }


    @Override
    public void onFirstAudioFrameReceived(String userId) {
        RTCLog.i(TAG, "onFirstAudioFrameReceived. id:" +  userId);
        RTCRoomEventPublisher.getInstance().onFirstAudioFrameReceived(userId);
        RTCListenerThreadHelper.runOnListenerThread(
                mListenerHandler,
                () -> notifyFirstAudioFrameReceived(userId));
    }

    @Override
    public void onFirstLocalAudioFrameSent() {
        RTCLog.i(TAG, "onFirstLocalAudioFrameSent. ");
        RTCRoomEventPublisher.getInstance().onFirstLocalAudioFrameSent();
        RTCListenerThreadHelper.runOnListenerThread(
                mListenerHandler,
                mRoomListener::onFirstLocalAudioFrameSent);
    }

    @Override
    public void onFirstLocalVideoFrameSent(int streamType) {
        RTCLog.i(TAG, "onFirstLocalVideoFrameSent. streamType:" + streamType);
        RTCRoomEventPublisher.getInstance().onFirstLocalVideoFrameSent(streamType);
        RTCListenerThreadHelper.runOnListenerThread(
                mListenerHandler,
                () -> notifyFirstLocalVideoFrameSent(streamType));
    }

    @Override
    public void onMissCustomCmdMsg(String s, int i, int i1, int i2) {
        RTCLog.d(TAG, "onMissCustomCmdMsg. userId:" + s + ",cmdID: " + i + ",errCode: " + i1);
        RTCListenerThreadHelper.runOnListenerThread(
                mListenerHandler,
                () -> notifyMissCustomCmdMsg(s, i, i1, i2));
    }

    @Override
    public void onMixTranscodingConfig(int code, String message) {
        RTCLog.i(TAG, "onMixTranscodingConfig. errCode: " + code + ",msg: " + message);
        RTCListenerThreadHelper.runOnListenerThread(
                mListenerHandler,
                () -> notifyMixTranscodingConfig(code, message));
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
        RTCRoomEventPublisher.getInstance().onNetworkQuality(trtcQuality, arrayList);
    }

    @Override
    public void onReceivedSEIMsg(String s, byte[] bytes) {
        RTCLog.d(TAG, "onReceivedSEIMsg. id:" +  s);
        RTCListenerThreadHelper.runOnListenerThread(
                mListenerHandler,
                () -> notifyReceivedSEIMsg(s, bytes));
    }

    @Override
    public void onRecvCustomCmdMsgReceived(String userId, int cmdID, int seq, byte[] message) {
        RTCLog.d(TAG, "onRecvCustomCmdMsgReceived. userId:" + userId + ",cmdID: " + cmdID + ",seq: " + seq);
        RTCListenerThreadHelper.runOnListenerThread(
                mListenerHandler,
                () -> notifyRecvCustomCmdMsgReceived(userId, cmdID, seq, message));
    }

    @Override
    public void onRemoteUserAudioAvailable(String userId, boolean available) {
        RTCLog.i(TAG, "onRemoteUserAudioAvailable. id:" +  userId + " / " + available);
        RTCListenerThreadHelper.runOnListenerThread(
                mListenerHandler,
                () -> notifyRemoteUserAudioAvailable(userId, available));
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        RTCLog.i(TAG, "onRemoteUserEnterRoom. id:" + userId);
        RTCListenerThreadHelper.runOnListenerThread(
                mListenerHandler,
                () -> notifyRemoteUserEnterRoom(userId));
    }

    @Override
    public void onRemoteUserFirstVideoFrameReceived(String userId, int streamType, int width, int height) {
        RTCLog.d(TAG, "onRemoteUserFirstVideoFrameReceived. id:" + userId + " / " + streamType +
                " / " + width + "x" + height);

        RTCEventParams.FirstVideoFrameRecvParam event = new RTCEventParams.FirstVideoFrameRecvParam.Builder()
                .setUserId(userId)
                .setStreamType(streamType)
                .setWidth(width)
                .setHeight(height)
                .build();

        RTCRoomEventPublisher.getInstance().onRemoteUserFirstVideoFrameReceived(event);
        RTCListenerThreadHelper.runOnListenerThread(
                mListenerHandler,
                () -> notifyRemoteUserFirstVideoFrameReceived(userId, streamType, width, height));
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        RTCLog.d(TAG, "onRemoteUserLeaveRoom. id:" + userId + " / " + reason);
        RTCListenerThreadHelper.runOnListenerThread(
                mListenerHandler,
                () -> notifyRemoteUserLeaveRoom(userId, reason));
    }

    @Override
    public void onRemoteUserVideoAvailable(String userId, boolean available) {
        RTCLog.i(TAG, "onRemoteUserVideoAvailable. id:" +  userId + " / " + available);
        RTCListenerThreadHelper.runOnListenerThread(
                mListenerHandler,
                () -> notifyRemoteUserVideoAvailable(userId, available));
    }

    @Override
    public void onRemoteUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> arrayList, int totalVolume) {
        synchronized (mVolumeLock) {
            mTrtcVolumeInfo = arrayList;
        }
    }

    @Override
    public void onStatistics(TRTCStatistics trtcStatistics) {
        RTCRoomEventPublisher.getInstance().onStatistics(trtcStatistics);
        synchronized (mRtcQualityStatistics) {
            if (trtcStatistics != null) {
                RTCConvertHelper.convertToRTCQuality(mRtcQualityStatistics, trtcStatistics);
            }
        }
    }

    @Override
    public void onSwitchRole(int errCode, String errMsg) {
        RTCLog.i(TAG, "onSwitchRole. errCode: " + errCode + ",msg: " + errMsg);
        RTCRoomEventPublisher.getInstance().onSwitchRole(errCode, errMsg);
        RTCListenerThreadHelper.runOnListenerThread(
                mListenerHandler,
                () -> notifySwitchRole(errCode, errMsg));
    }

    @Override
    public void onSwitchRoom(int errCode, String errMsg) {
        RTCLog.i(TAG, "onSwitchRoom. errCode: " + errCode + ",msg: " + errMsg);
        RTCListenerThreadHelper.runOnListenerThread(
                mListenerHandler,
                () -> notifySwitchRoom(errCode, errMsg));
    }

    @Override
    public void onEncodeTypeChanged(int encodeType) {

    }

    /**
     * 重置session相关资源.
     */
    public void resetRoomCtrl() {

        mTrtcCloud = null;
        mContext = null;
        mListenerHandler = null;
        mRoomListener = RTCDefaultRoomListener.getInstance();

        synchronized (mRtcQualityStatistics) {
            mRtcQualityStatistics.localStatistics.clear();
            mRtcQualityStatistics.remoteStatistics.clear();
        }

        synchronized (mVolumeLock) {
            mTrtcVolumeInfo.clear();
        }
    }

    public void setListenerHandler(@NonNull Handler handler) {
        mListenerHandler = handler;
    }

    @Override
    public void setMixTranscodingConfig(RTCTranscodingConfig config) throws IllegalStateException {
        makeSureInRoom("setMixTranscodingConfig");
        makeSureValidTrtcCloud(mTrtcCloud);
        // A null config is passed to the cloud as null rather than converted.
        mTrtcCloud.setMixTranscodingConfig(config == null ? null : RTCConvertHelper.convertRTCTranscodingConfig(config));
    }

    @Override
    public void setRemoteAudioFrameListener(IRTCRemoteAudioFrameListener listener) {
        RTCLog.i(TAG, "setRemoteAudioFrameListener: " + listener);
        // No state or cloud check; the call goes straight to the audio frame manager taken from
        // the engine context.
        mAudioFrameManager.setRemoteAudioFrameListener(listener);
    }

    @Override
    public void setRemoteRenderParams(String userId, RTCRenderParams params) throws IllegalStateException, IllegalArgumentException {
        RTCLog.i(TAG, "setRemoteRenderParams. " + userId);
        // The argument is checked and converted before the room-state check; only the big stream
        // is configured.
        if (params == null) {
            RTCLog.e(TAG, "setRemoteRenderParams, param == null. ");
            throw new IllegalArgumentException("param == null");
        }

        TRTCCloudDef.TRTCRenderParams data = RTCConvertHelper.convertRenderParams(params);
        makeSureInRoom("setRemoteRenderParams");
        makeSureValidTrtcCloud(mTrtcCloud);
        mTrtcCloud.setRemoteRenderParams(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, data);
    }

    @Override
    public void setRemoteVideoRenderListener(String userId, int pixelFormat, int bufferType, IRTCRemoteVideoRenderListener listener) throws IllegalStateException, IllegalArgumentException {
        // Both converters return 0 for a value they cannot map, and that, like an empty user id,
        // throws before the room-state check. For example, an unsupported pixel format gives
        // rtcPixelFormat 0 and an IllegalArgumentException.
        int rtcPixelFormat = RTCConvertHelper.convertRTCPixelFormat(pixelFormat);
        int rtcBufferType = RTCConvertHelper.convertToTRTCBufferType(bufferType);
        if (TextUtils.isEmpty(userId) || rtcPixelFormat == 0 || rtcBufferType == 0) {
            String errMsg = "setRemoteVideoRenderListener,parms error." + userId + "|" + pixelFormat + "|" + bufferType + "|" + listener;
            RTCLog.e(TAG, errMsg);
            throw new IllegalArgumentException(errMsg);
        }
        makeSureInRoom("setRemoteVideoRenderListener");
        makeSureValidTrtcCloud(mTrtcCloud);
        // The listener is wrapped in RTCRemoteVideoDataWrapper, which is what the cloud calls
        // back; the listener itself is not checked for null.
        mTrtcCloud.setRemoteVideoRenderListener(userId, rtcPixelFormat, rtcBufferType,
                new RTCRemoteVideoDataWrapper(listener));
    }

    @Override
    public void setRoomListener(IRTCRoomListener listener) throws IllegalArgumentException {
        RTCLog.i(TAG, "setRoomListener: " + listener);
        if (listener == null) {
            throw new IllegalArgumentException("listener == null");
        }
        // Read when each queued notification runs, so a listener set after an event was posted
        // still receives that event.
        mRoomListener = listener;
    }

    @Override
    public void setVideoEncodeType(int encodeType) throws IllegalArgumentException {
        RTCLog.i(TAG, "setVideoEncodeType. " + encodeType);
        // Only 1 or 2 is accepted, and the value takes effect at the next enterRoom.
        if (encodeType != 1 && encodeType != 2) {
            throw new IllegalArgumentException("invalid codec type " + encodeType);
        }
        mEncodeType = encodeType;
    }

    @Override
    public void setVideoMuteImage(Bitmap image, int fps) throws IllegalArgumentException {
        // The bitmap is not checked here, and there is no room-state check, only the fps range and
        // the cloud.
        if (fps < MIN_FPS || fps > MAX_FPS) {
            throw new IllegalArgumentException("fps except [5, 20]. but " + fps);
        }
        makeSureValidTrtcCloud(mTrtcCloud);
        mTrtcCloud.setVideoMuteImage(image, fps);
    }

    @Override
    public void startRemoteView(String userID, WeakReference<ViewGroup> view) throws IllegalStateException, IllegalArgumentException {
        RTCLog.i(TAG, "startRemoteView. " + userID + "/ " + view);
        makeSureInRoom("startRemoteView");
        makeSureValidTrtcCloud(mTrtcCloud);
        RTCRemoteViewManager.resetView(userID);

        Context context = mContext;
        if (context == null) {
            RTCLog.e(TAG, "startRemoteView. mContext == null");
            throw new IllegalArgumentException("mContext == null");
        }

        TXCloudVideoView txCloudVideoView = RTCRemoteViewManager.getTxCloudVideoView(userID, view, context);
        mTrtcCloud.startRemoteView(userID, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, txCloudVideoView);
    }

    @Override
    public void stopAllRemoteView() throws IllegalStateException {
        RTCLog.d(TAG, "stopAllRemoteView. ");
        makeSureInRoom("stopAllRemoteView");
        makeSureValidTrtcCloud(mTrtcCloud);
        mTrtcCloud.stopAllRemoteView();
    }

    @Override
    public void stopRemoteView(String userID) throws IllegalStateException, IllegalArgumentException {
        RTCLog.i(TAG, "stopRemoteView. " + userID);
        // The view mapping is cleared before the state checks, so it is removed even when the
        // method then throws because the object is not in a room.
        RTCRemoteViewManager.clearView(userID);
        makeSureInRoom("stopRemoteView");
        makeSureValidTrtcCloud(mTrtcCloud);
        mTrtcCloud.stopRemoteView(userID);
    }

    @Override
    public void switchRole(int role) throws IllegalStateException, IllegalArgumentException {
        // Only 0 or 1 passes, and it is converted to the cloud's role type before the call and
        // published as the raw value.
        if (role != 0 && role != 1) {
            RTCLog.e(TAG, "switchRole, get Error role value: " + role);
            throw new IllegalArgumentException("Error role value");
        }
        RTCLog.i(TAG, "switchRole role:" + role);
        makeSureInRoom("switchRole");
        makeSureValidTrtcCloud(mTrtcCloud);
        mTrtcCloud.switchRole(RTCConvertHelper.convertRTCRoleType(role));
        RTCRoomEventPublisher.getInstance().switchRole(role);
    }

    @Override
    public void switchRoom(RTCRoomParams roomParams) throws IllegalStateException, IllegalArgumentException {
        if (roomParams == null) {
            RTCLog.e(TAG, "switchRoom, param == null. ");
            throw new IllegalArgumentException("param == null");
        }

        // The config is converted before the room-state check; the result comes back through
        // onSwitchRoom.
        TRTCCloudDef.TRTCSwitchRoomConfig config = RTCConvertHelper.convertToTRTCSwitchRoomConfig(roomParams);
        RTCLog.i(TAG, "switchRoom roomId:" + config.roomId);
        makeSureInRoom("switchRoom");
        makeSureValidTrtcCloud(mTrtcCloud);
        mTrtcCloud.switchRoom(config);
    }

    private boolean isValidRoomId(long id) {
        return id >= MIN_ROOMID && id <= MAX_ROOMID;
    }

    /**
     * 只能在未进房，或者已经退出房间状态调用.
     * 否则抛出异常
     */
    private void isValidToEnterRoom() throws IllegalStateException {
        if (mRoomStateMgr.getRoomState() != 1) {
            throw new IllegalStateException("enterRoom mInRoom: " + mRoomStateMgr.getRoomState());
        }
    }

    /**
     * 这些接口只能在进房以后调用
     * 否则抛出异常
     */
    private void makeSureInRoom(String function) throws IllegalStateException {
        if (!mRoomStateMgr.isInRoom()) {
            throw new IllegalStateException(function + " state: not in room!");
        }
    }

    /**
     * Checks the value passed in, which callers always take from mTrtcCloud just before using it.
     */
    private void makeSureValidTrtcCloud(TRTCCloud trtcCloud) throws IllegalStateException {
        if (trtcCloud == null) {
            RTCLog.e(TAG, "trtcCloud == null!");
            throw new IllegalStateException("trtcCloud == null!");
        }
    }

    /**
     * Room state change.
     */
    private void changeToState(int state) {
        RTCLog.d(TAG, "changeToState: mInRoom: " + mRoomStateMgr.getRoomState() + " -> " + state);
        mRoomStateMgr.changeToState(state);
    }

    /**
     * 通知用户进房事件.
     *
     * @param userId ：用户ID
     */
    private void notifyRemoteUserEnterRoom(String userId) {
        // Like the other notify methods, this runs on the listener thread and reads mRoomListener
        // at that moment.
        mRoomListener.onRemoteUserEnterRoom(userId);
    }

    /**
     * 通知用户退房事件.
     *
     * @param userId 用户ID
     * @param reason 退房的原因
     */
    private void notifyRemoteUserLeaveRoom(String userId, int reason) {
        mRoomListener.onRemoteUserLeaveRoom(userId, reason);
    }

    /**
     * 通知远端用户视频是否可用.
     *
     * @param userId  ：用户ID
     * @param streams ：是否可用
     */
    private void notifyRemoteUserVideoAvailable(String userId, boolean streams) {
        mRoomListener.onRemoteUserVideoAvailable(userId, streams);
    }

    /**
     * Passes the audio availability flag through unchanged.
     */
    private void notifyRemoteUserAudioAvailable(String userId, boolean streams) {
        mRoomListener.onRemoteUserAudioAvailable(userId, streams);
    }

    /**
     * 通知远端用户开始接收到视频帧.
     *
     * @param userId     ：用户ID
     * @param streamType ：流类型（大流和小流）；
     */
    private void notifyRemoteUserFirstVideoFrameReceived(String userId, int streamType, int width, int height) {
        mRoomListener.onRemoteUserFirstVideoFrameReceived(userId, streamType, width, height);
    }

    /**
     * Only a Bundle extra is handled; any other extra produces no notification. A "type" of 1 maps
     * to encode type 2, and any other value maps to 1, including a missing key, which getInt reads
     * as 0. For example, type 1 gives 2 and type 0 gives 1.
     */
    private void onEncodeTypeChangedEvent(Object extra) {
        if (extra != null && extra instanceof Bundle) {

            int type = ((Bundle) extra).getInt("type");

            int encodeType = 1;
            if (type == 1) {
                RTCLog.i(TAG, "current encoder is h265");
                encodeType = 2;
            } else {
                RTCLog.i(TAG, "current encoder is h264");
            }

            // Copied into a local that is never reassigned so the lambda can capture it.
            int finalEncodeType = encodeType;
            RTCListenerThreadHelper.runOnListenerThread(
                    mListenerHandler,
                    () -> notifyEncodeTypeChanged(finalEncodeType));
        }
    }

    /**
     * Receives the value already mapped to this API's codes, 1 or 2.
     */
    private void notifyEncodeTypeChanged(int encodeType) {
        mRoomListener.onEncodeTypeChanged(encodeType);
    }

    /**
     * 接收的自定义（seq）消息.
     *
     * @param userId      ：发送端用户ID
     * @param cmdId       ：自定义命令ID；
     * @param seq         ：消息序号
     * @param customValue ：自定义内容；
     */
    private void notifyRecvCustomCmdMsgReceived(String userId, int cmdId, int seq, byte[] customValue) {
        mRoomListener.onRecvCustomCmdMsgReceived(userId, cmdId, seq, customValue);
    }

    /**
     * 丢消息回调.
     *
     * @param userId 发送端用户ID
     * @param cmdId  自定义命令ID；
     */
    private void notifyMissCustomCmdMsg(String userId, int cmdId, int errCode, int missed) {
        mRoomListener.onMissCustomCmdMsg(userId, cmdId, errCode, missed);
    }

    /**
     * CDN旁路转推状态返回.
     *
     * @param errCode ：错误码
     * @param message ：错误通知信息；
     */
    private void notifyMixTranscodingConfig(int errCode, String message) {
        mRoomListener.onMixTranscodingConfig(errCode, message);
    }

    /**
     * 收到自定义消息回调.
     *
     * @param userId  用户id
     * @param message 消息内容；
     */
    private void notifyReceivedSEIMsg(String userId, byte[] message) {
        mRoomListener.onReceivedSEIMsg(userId, message);
    }

    /**
     * 进入房间事件.
     *
     * @param errCode ：错误码
     * @param message ：错误通知信息；
     */
    private void notifyEnterRoom(long errCode, String message) {
        mRoomListener.onEnterRoom(errCode, message);
    }

    /**
     * 切换角色结果回调.
     *
     * @param errCode ：错误码
     * @param message ：错误通知信息；
     */
    private void notifySwitchRole(int errCode, String message) {
        mRoomListener.onSwitchRole(errCode, message);
    }

    /**
     * 直播房间切换结果通知.
     *
     * @param errCode ：错误码
     * @param message ：错误通知信息；
     */
    private void notifySwitchRoom(int errCode, String message) {
        mRoomListener.onSwitchRoom(errCode, message);
    }

    /**
     * 跨房连麦结果回调.
     *
     * @param userId  userId
     * @param errCode ：错误码
     * @param message ：错误通知信息；
     */
    private void notifyConnectOtherRoom(String userId,  int errCode, String message) {
        mRoomListener.onConnectOtherRoom(userId,errCode, message);
    }

    /**
     * 取消跨房连麦的回调.
     *
     * @param errCode ：错误码
     * @param message ：错误通知信息；
     */
    private void notifyDisConnectOtherRoom(int errCode, String message) {
        mRoomListener.onDisConnectOtherRoom(errCode, message);
    }

    /**
     * 收到首帧音频时事件提醒.
     *
     * @param userId 用户ID；
     */
    private void notifyFirstAudioFrameReceived(String userId) {
        mRoomListener.onFirstAudioFrameReceived(userId);
    }

    /**
     * 首帧本地视频发送出来时事件提醒.
     *
     * @param streamType 推送的视频流类型；
     */
    private void notifyFirstLocalVideoFrameSent(int streamType) {
        mRoomListener.onFirstLocalVideoFrameSent(streamType);
    }

    /**
     * 事件回调.
     *
     * @param event     ：事件id
     * @param errorCode ：错误码
     * @param msg       ：错误通知信息；
     * @param extra     ：额外参数；
     */
    private void notifyEvent(int event, int errorCode, String msg, Object extra) {
        // Receives every event except the code 1104 warning, with extra passed through untouched.
        mRoomListener.onEvent(event, errorCode, msg, extra);
    }

    /**
     * 退出房间事件.
     *
     * @param reason 原因
     */
    private void notifyExitRoom(int reason) {
        mRoomListener.onExitRoom(reason);
    }
}
