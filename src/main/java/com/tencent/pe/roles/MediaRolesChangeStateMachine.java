/*
 * Runs one role-change request on the active AV room for the base state machine: doRequest reads
 * the pending MediaRolesInfo, starts the room call and arms a timeout. The outcome then arrives
 * through avChangeRoleCallback or through changeRoleTimeOut. Both paths pass a result code to the
 * request's observer and then call requestSuccess or requestFailed. The callback and the timeout
 * task both read the base class's requesting state, and the callback removes the timeout task.
 */
package com.tencent.pe.roles;

import android.os.Looper;

import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.impl.AVContextModel;
import com.tencent.thread.ThreadCenter;

public class MediaRolesChangeStateMachine extends BaseChangeStateMachine {
    private static final String TAG = "MediaPE|MediaRolesChangeStateMachine";
    /**
     * Milliseconds the posted UI task waits before changeRoleTimeOut fails the request.
     */
    private static final int TIMEOUT = 5000;


    public MediaRolesChangeStateMachine() {
    }

    @Override
    public void doRequest() {
        LogUtils.getLogger().i(TAG, "changeAVControlRole doRequest");
        LogUtils.getLogger().i(TAG, "changeAVControlRole  Thread Name" + Thread.currentThread().getId() + " IsMainThread=" + (Thread.currentThread() == Looper.getMainLooper().getThread()));
        AVContext avContext = AVContextModel.getInstance().getAVContext();
        Object requestingState = getRequestingState();
        // A pending state of any other type, including null, fails at once without notifying
        // anyone, since no observer can be reached.
        if (!(requestingState instanceof MediaRolesInfo)) {
            LogUtils.getLogger().e(TAG, "changeAVControlRole requestingState obj is not MediaRolesInfo");
            requestFailed();
            return;
        }
        MediaRolesInfo info = (MediaRolesInfo) requestingState;
        // Without a room the observer hears -1 and no timeout is posted, so nothing later fails
        // this request a second time.
        if (avContext == null || avContext.getRoom() == null) {
            LogUtils.getLogger().e(TAG, "changeAVControlRole doRequest avContext not start!!");
            RtcCoreEventObserver simpleEventObserver = info.simpleEventObserver;
            if (simpleEventObserver != null) {
                simpleEventObserver.onEventProcess(-1, null);
            }
            requestFailed();
            return;
        }
        // Posted before the room call so that a callback which never arrives still ends the
        // request after 5000 ms.
        ThreadCenter.postDefaultUITask(changeRoleTimeOut, TIMEOUT);
        LogUtils.getLogger().i(TAG, "changeAVControlRole set timeout=" + TIMEOUT);

        // A signature selects the role-info form of the call built with auth(-1, sig); otherwise
        // only the role string is sent.
        if (info.sig != null) {
            AVRoomMulti.AVChangeRoleInfo.Builder builder = new AVRoomMulti.AVChangeRoleInfo.Builder(info.roles);
            avContext.getRoom().changeAVControlRoleWithRoleInfo(builder.auth(-1, info.sig).build(), avChangeRoleCallback);
        } else {
            avContext.getRoom().changeAVControlRole(info.roles, avChangeRoleCallback);
        }
        LogUtils.getLogger().i(TAG, "changeAVControlRole  doRequest() end roles = " + info.roles);
    }

    private AVCallback avChangeRoleCallback = new AVCallback() {

        @Override
        public void onComplete(int result, String errInfo) {
            LogUtils.getLogger().e(TAG, "changeAVControlRole onComplete result=" + result + ", errInfo=" + errInfo);
            LogUtils.getLogger().i(TAG, "changeAVControlRole remove timeout=" + TIMEOUT);
            // Cancels the pending timeout so that it does not also fail this request after
            // completion.
            ThreadCenter.removeDefaultUITask(changeRoleTimeOut);

            // The observer is read again from the current requesting state rather than captured
            // when doRequest ran.
            Object requestingState = getRequestingState();
            if (requestingState instanceof MediaRolesInfo) {
                RtcCoreEventObserver simpleEventObserver = ((MediaRolesInfo) requestingState).simpleEventObserver;
                if (simpleEventObserver != null) {
                    // The SDK's own result code is forwarded unchanged; 0 is the only value
                    // treated as success below.
                    simpleEventObserver.onEventProcess(result, null);
                }
            }
            //更新成功才进行后面的相关的切换流程
            if (result == 0) {
                requestSuccess();
            } else {
                requestFailed();
            }
        }
    };

    /**
     * Kept as a field so that the same Runnable instance can be both posted and removed through
     * ThreadCenter.
     */
    public Runnable changeRoleTimeOut = new Runnable() {
        @Override
        public void run() {
            LogUtils.getLogger().e(TAG, "changeAVControlRole StateMachineChangeRole timeout ");
            Object requestingState = getRequestingState();
            if (requestingState instanceof MediaRolesInfo) {
                RtcCoreEventObserver simpleEventObserver = ((MediaRolesInfo) requestingState).simpleEventObserver;
                if (simpleEventObserver != null) {
                    // -3 reports a timeout to the observer, distinct from the -1 sent when no room
                    // exists.
                    simpleEventObserver.onEventProcess(-3, null);
                }
            }
            requestFailed();
        }
    };

}
