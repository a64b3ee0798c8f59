/*
 * Adapts TRTC's cloud callbacks for the engine by forwarding each one to one of two inner
 * listeners: a room listener given at construction and a screen-capture listener that can be set
 * or cleared later. Connection-state changes, errors and warnings all go to the room listener's
 * single onEvent method, each with its own code, while most other room callbacks map one to one.
 * Errors are first checked against a short list of screen-capture codes, which go only to the
 * screen-capture listener when one is set. A few callbacks call only the base implementation and
 * reach neither listener.
 */
package com.tencent.rtcengine.core.trtc.engine;

import android.os.Bundle;

import com.tencent.rtcengine.core.trtc.room.IRTCInnerRoomListener;
import com.tencent.rtcengine.core.trtc.video.videosource.screen.IRTCInnerScreenCaptureEventListener;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;

public class RTCInnerCloudListener extends TRTCCloudListener {


    /**
     * Set only in the constructor; every room callback checks it for null, so a null listener
     * silently drops them.
     */
    private IRTCInnerRoomListener mInnerRoomListener;
    /**
     * May be null; the screen callbacks then return early, and screen error codes fall through to
     * the room listener.
     */
    private IRTCInnerScreenCaptureEventListener mScreenCaptureListener;


    public RTCInnerCloudListener(IRTCInnerRoomListener roomListener) {
        super();
        mInnerRoomListener = roomListener;
    }


    /**
     * Passing null detaches screen handling, after which screen error codes are reported through
     * onEvent with code 1000 instead.
     */
    public void setScreenCaptureListener(IRTCInnerScreenCaptureEventListener screenCaptureListener) {
        mScreenCaptureListener = screenCaptureListener;
    }

    @Override
    public void onAudioRouteChanged(int routing, int fromRouting) {
        // Calls only the base class, so route changes reach neither inner listener.
        super.onAudioRouteChanged(routing, fromRouting);
    }

    public void onConnectOtherRoom(String userId, int errCode, String errMsg) {

        if (null != mInnerRoomListener) {
            mInnerRoomListener.onConnectOtherRoom(userId, errCode, errMsg);
        }
    }

    @Override
    public void onConnectionLost() {
        if (null != mInnerRoomListener) {
            // Codes used with onEvent are 1000 for errors, 1001 for warnings, 1002 for a lost
            // connection, 1003 for a reconnect attempt and 1004 for recovery; for the connection
            // states the code and message arguments are 0 and null.
            mInnerRoomListener.onEvent(1002, 0, null, null);
        }
    }

    @Override
    public void onConnectionRecovery() {
        if (null != mInnerRoomListener) {
            mInnerRoomListener.onEvent(1004, 0, null, null);
        }

    }

    @Override
    public void onCameraDidReady() {
        super.onCameraDidReady();
    }

    @Override
    public void onDisConnectOtherRoom(int err, String msg) {
        if (null != mInnerRoomListener) {
            mInnerRoomListener.onDisConnectOtherRoom(err, msg);
        }
    }

    @Override
    public void onEnterRoom(long result) {
        if (null != mInnerRoomListener) {
            // The room listener's second argument is always null on this path.
            mInnerRoomListener.onEnterRoom(result, null);
        }
    }

    @Override
    public void onError(int errorCode, String errMsg, Bundle extraInfo) {
        if (null != mScreenCaptureListener) {
            // For example, error -1308 with a screen listener set goes to onScreenCaptureError and
            // returns, so the room listener never sees it; without a screen listener it becomes
            // onEvent(1000, -1308, ...).
            if (isScreenErrorCode(errorCode)) {
                mScreenCaptureListener.onScreenCaptureError(errorCode, errMsg, extraInfo);
                return;
            }
        }
        if (null != mInnerRoomListener) {
            mInnerRoomListener.onEvent(1000, errorCode, errMsg, extraInfo);
        }
    }

    @Override
    public void onExitRoom(int reason) {
        if (null != mInnerRoomListener) {
            mInnerRoomListener.onExitRoom(reason);
        }
    }

    @Override
    public void onFirstAudioFrame(String userId) {

        if (null != mInnerRoomListener) {
            mInnerRoomListener.onFirstAudioFrameReceived(userId);
        }
    }

    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        if (null != mInnerRoomListener) {
            // Stream type and frame size pass through unchanged.
            mInnerRoomListener.onRemoteUserFirstVideoFrameReceived(userId, streamType, width, height);
        }
    }

    @Override
    public void onMicDidReady() {
        super.onMicDidReady();
    }

    @Override
    public void onMissCustomCmdMsg(String userId, int cmdId, int errCode, int missed) {

        if (null != mInnerRoomListener) {
            mInnerRoomListener.onMissCustomCmdMsg(userId, cmdId, errCode, missed);
        }
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
        if (null != mInnerRoomListener) {
            mInnerRoomListener.onNetworkQuality(trtcQuality, arrayList);
        }
    }

    @Override
    public void onRecvCustomCmdMsg(String userId, int cmdId, int seq, byte[] bytes) {

        if (null != mInnerRoomListener) {
            mInnerRoomListener.onRecvCustomCmdMsgReceived(userId, cmdId, seq, bytes);
        }
    }

    @Override
    public void onRecvSEIMsg(String userId, byte[] bytes) {

        if (null != mInnerRoomListener) {
            mInnerRoomListener.onReceivedSEIMsg(userId, bytes);
        }
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {

        if (null != mInnerRoomListener) {
            mInnerRoomListener.onRemoteUserEnterRoom(userId);
        }
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {

        if (null != mInnerRoomListener) {
            mInnerRoomListener.onRemoteUserLeaveRoom(userId, reason);
        }
    }

    @Override
    public void onScreenCapturePaused() {

        if (null == mScreenCaptureListener) {
            return;
        }
        // The SDK callback takes no argument, so a fixed 0 is passed on; resume does the same.
        mScreenCaptureListener.onScreenCapturePaused(0);
    }

    @Override
    public void onScreenCaptureResumed() {
        if (null == mScreenCaptureListener) {
            return;
        }
        mScreenCaptureListener.onScreenCaptureResumed(0);
    }

    @Override
    public void onScreenCaptureStarted() {
        if (null == mScreenCaptureListener) {
            return;
        }
        mScreenCaptureListener.onScreenCaptureStarted();
    }

    @Override
    public void onScreenCaptureStopped(int reason) {
        if (null == mScreenCaptureListener) {

            return;
        }

        // Unlike pause and resume, the stop reason from the SDK is forwarded as is.
        mScreenCaptureListener.onScreenCaptureStopped(reason);
    }

    @Override
    public void onSendFirstLocalAudioFrame() {

        if (null != mInnerRoomListener) {
            mInnerRoomListener.onFirstLocalAudioFrameSent();
        }
    }

    @Override
    public void onSendFirstLocalVideoFrame(int streamType) {
        if (null != mInnerRoomListener) {
            mInnerRoomListener.onFirstLocalVideoFrameSent(streamType);
        }
    }

    @Override
    public void onSetMixTranscodingConfig(int errCode, String errMsg) {
        if (null != mInnerRoomListener) {
            mInnerRoomListener.onMixTranscodingConfig(errCode, errMsg);
        }
    }

    @Override
    public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult trtcSpeedTestResult, int finishedCount, int totalCount) {
        // Speed-test results and sub-stream availability are left to the base class and are not
        // forwarded.
        super.onSpeedTest(trtcSpeedTestResult, finishedCount, totalCount);
    }

    @Override
    public void onStatistics(TRTCStatistics trtcStatistics) {
        if (null != mInnerRoomListener) {
            mInnerRoomListener.onStatistics(trtcStatistics);
        }
    }

    @Override
    public void onSwitchRole(int code, String errMsg) {
        if (null != mInnerRoomListener) {
            mInnerRoomListener.onSwitchRole(code, errMsg);
        }
    }

    @Override
    public void onSwitchRoom(int errCode, String errMsg) {
        if (null != mInnerRoomListener) {
            mInnerRoomListener.onSwitchRoom(errCode, errMsg);
        }
    }

    @Override
    public void onTryToReconnect() {
        if (null != mInnerRoomListener) {
            mInnerRoomListener.onEvent(1003, 0, null, null);
        }
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        if (null != mInnerRoomListener) {
            mInnerRoomListener.onRemoteUserAudioAvailable(userId, available);
        }
    }

    @Override
    public void onUserSubStreamAvailable(String userId, boolean available) {
        super.onUserSubStreamAvailable(userId, available);
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        if (null != mInnerRoomListener) {
            mInnerRoomListener.onRemoteUserVideoAvailable(userId, available);
        }
    }

    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumeInfo, int totalVolume) {

        if (null != mInnerRoomListener) {
            mInnerRoomListener.onRemoteUserVoiceVolume(volumeInfo, totalVolume);
        }
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle bundle) {
        if (null != mInnerRoomListener) {
            // The warning code fills onEvent's second argument, the same slot errors use; code
            // 1001 is what tells the two apart.
            mInnerRoomListener.onEvent(1001, warningCode, warningMsg, bundle);
        }
    }

    /**
     * Tests membership in three fixed codes; any other code, including 0, returns false.
     */
    private boolean isScreenErrorCode(int errCode) {
        if (errCode == -7001 || errCode == -1309 || errCode == -1308) {
            return true;
        }

        return false;
    }
}
