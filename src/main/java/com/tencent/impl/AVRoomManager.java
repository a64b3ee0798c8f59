/*
 * Manages one audio/video room session on top of an AV SDK context through a lazily created
 * singleton. init stores the app id, account type and channel settings. initAVStartContext posts
 * mInitContextRunnable to the UI thread, which stops and destroys any started context before
 * starting a fresh one. setRoomInfo copies room parameters and the caller's event callback;
 * enterRoom then starts the context, applies hardware codec and audio engine settings, arms a
 * timeout and enters the room with mRoomEventListener. That listener acts on each result code: it
 * starts audio and video, switches or retries, or reports errors, while exitRoom tears the session
 * down and drops the callback. The flags mIsExitingRoom, mIsNeedExitRoomAndEnterRoom and
 * mIsRoomRunning tie these steps together, so an enter asked for during a pending exit is replayed
 * by onExitRoomComplete.
 */
package com.tencent.impl;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.av.channel.AVChannelManager;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVCustomSpearEngineCtrl;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.base.AVReporterManager;
import com.tencent.base.Account;
import com.tencent.base.AppRuntime;
import com.tencent.base.LogUtils;
import com.tencent.common.AVMediaFoundation;
import com.tencent.config.AVConfig;
import com.tencent.event.MediaEndpointsUpdateInfoEvent;
import com.tencent.event.MediaEnterRoomEvent;
import com.tencent.event.MediaEventManager;
import com.tencent.event.MediaExitRoomEvent;
import com.tencent.event.MediaRoomDisconnectEvent;
import com.tencent.ilive.opensdk.coreinterface.ICoreEventCallback;
import com.tencent.ilive.opensdk.params.OpenSdkParams;
import com.tencent.ilive.opensdk.params.RtcInitParam;
import com.tencent.impl.appchannel.MediaChannelManager;
import com.tencent.impl.videosource.VideoSourceInterface;
import com.tencent.interfaces.AVInternalEnterParam;
import com.tencent.interfaces.CommonParam;
import com.tencent.network.NetWorkReceiver;
import com.tencent.pe.impl.opensdk.AVReceiverCallBackManager;
import com.tencent.report.AVRoomReportDataCache;
import com.tencent.thread.ThreadCenter;
import com.tencent.utils.MediaUtil;
import com.tencent.utils.NetWorkUtil;
import com.tencent.utils.PrivateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * AVRoomManager
 *
 * AV layer room and audio and video operation management
 *
 */
public class AVRoomManager {

    private static final String TAG = "OpenSdk|AVRoomManager";
    /**
     * Created on first use by getInstance; the instance's constructor also registers the network
     * change callback.
     */
    private static AVRoomManager sInstance = null;
    /**
     * Cap on how many times mInitContextRunnable runs while stopContext keeps returning 1202. With
     * a 50 ms repost delay, that is at most 10 attempts spread over about 450 ms of waiting.
     */
    private final int mMaxTryStopAVContextCount = 10;

    /**
     * Cleared at the start of initAVStartContext and set in doInitAVStartContext's completion
     * whatever the start result. Together with mCurrentUid it lets a repeat call for the same user
     * return at once.
     */
    private boolean mIsInited = false;
    private Context mContext = null;
    private AVStartContextCallback mStartContextCallback;
    /**
     * Stays -1 until startContext succeeds, then holds the mSelfUid used for that start, so a
     * later call for another user starts a new context.
     */
    private long mCurrentUid = -1; // which one is inited. retry count on fail...
    /**
     * First read from Account in init, then overwritten by setRoomInfo; sent to the SDK as the
     * identifier string of the start parameter.
     */
    private long mSelfUid = 0; // current user unid
    private long mAnchorUid = 0; // anchor uid

    /**
     * Both values come from RtcInitParam in init; initAVStartContext refuses to run while either
     * is still zero.
     */
    private int mSdkAppID = 0;
    private int mSdkAccountType = 0;
    /**
     * True only when the role from setRoomInfo equals "LowDelayGuest", ignoring case; read only by
     * pauseAudioVideo.
     */
    private boolean mIsLowDelay = false; // is low delay room
    private long mRoomID = 0; // room id
    /**
     * Recomputed by setRoomInfo. It decides whether the mic and external capture are enabled on
     * enter, and which authBits and videoRecvMode are sent.
     */
    private boolean mIsAnchor = true; // is anchor

    /**
     * Set by setRoomInfo and nulled by exitRoom; every use checks for null, so room events that
     * arrive after exitRoom reach no caller.
     */
    private ICoreEventCallback mEventCallback;
    private OpenSdkParams openSdkParams;
    /**
     * Either a clone of the caller's signature or an empty array, so the builder never gets null
     * here.
     */
    private byte[] mRoomSig = null; // room sign
    /**
     * Passed as the control role on enter and reset to "" by exitRoom.
     */
    private String mCurrentRole = "";
    private int mCurrentAudioEngineRolesHashCode = -1;

    /**
     * Incremented once per stop attempt in mInitContextRunnable and compared with
     * mMaxTryStopAVContextCount.
     */
    private int mTryStopAVContextCount = 0;
    /**
     * Incremented inside each posted retry and reset to 0 on a successful enter and in exitRoom.
     * Example: the task's counter goes 1, 2, 3, 4 (each calls doEnterRoom) and at 5 only logs, so
     * four retries run.
     */
    private int mRetryEnterRoomCount = 0;
    private final int mMaxRetryEnterRoomCount = 5;
    /**
     * Set when an enter is asked for while an exit is pending, or when the enter timeout fires.
     * onExitRoomComplete clears it and calls enterRoom.
     */
    private boolean mIsNeedExitRoomAndEnterRoom = false;
    /**
     * True only while an SDK exitRoom call returned 0 and onExitRoomComplete has not yet arrived;
     * enterRoom defers while it is set.
     */
    private boolean mIsExitingRoom = false;
    /**
     * True after a successful enter or switch, false after exitRoom or exit completion. It decides
     * whether retries run and whether an unknown enter error is reported as a disconnect or as
     * termination.
     */
    private boolean mIsRoomRunning=false ;
    /**
     * Public role fields that this class only clears, in exitRoom.
     */
    public String mCurrChangeRole = "";
    public String mNextChangeRole = "";
    /**
     * Default used until setRoomInfo copies the value from the room parameters.
     */
    private int mAuthEncryptionType = 2;
    /**
     * Notified in registration order after each successful enter or switch; ArrayList allows the
     * same listener to be added twice.
     */
    private ArrayList<OpenSdkEnterRoomListener> mEnterRoomListeners = new ArrayList<>();


    /**
     * Callback run after onAVStart each time entering or switching rooms succeeds.
     */
    public interface OpenSdkEnterRoomListener {
        void onEnterRoom();
    }

    /**
     * Runs on the UI thread. With no started context it starts one directly; otherwise it stops
     * the existing one first. Example: stopContext returns 1202 twice, then 0, so the runnable
     * runs three times and the third run destroys and restarts the context.
     */
    private Runnable mInitContextRunnable = new Runnable() {
        @Override
        public void run() {
            if (!AVContextModel.getInstance().bAVContextStartComplete()) {
                LogUtils.getLogger().d(TAG,"initContext hasAVContext is false, need init av context");
                // mStartContextCallback is read from the field because this runnable may be
                // reposted after initAVStartContext has returned.
                doInitAVStartContext(mStartContextCallback);
            } else {
                mTryStopAVContextCount++;
                int ret = AVContextModel.getInstance().stopContext();
                LogUtils.getLogger().i(TAG,"initAVStartContext:0 stopContext. ret " + ret + " retry " + mTryStopAVContextCount);
                // On 1202 it exits the room and tries again after 50 ms. Once the cap is hit it
                // only logs, and the start callback is not invoked on that path.
                if(ret == 1202){
                    exitRoom();
                    if(mTryStopAVContextCount < mMaxTryStopAVContextCount){
                        ThreadCenter.postDefaultUITask(this,50);
                    }else {
                        LogUtils.getLogger().e(TAG, "Error: initAVStartContext:0 stopContext ret " + ret + " retry " + mTryStopAVContextCount + " timeout " + mMaxTryStopAVContextCount);
                    }
                    return;
                }
                // The old context is destroyed before doInitAVStartContext so the new start begins
                // from an empty model.
                AVContextModel.getInstance().destroyContext();
                LogUtils.getLogger().i(TAG,"initAVStartContext:1 let's doInitAVStartContext...");
                doInitAVStartContext(mStartContextCallback);
            }
        }
    };


    /**
     * Posted by doEnterRoom with a 15 s or 35 s delay and cancelled by onEnterRoomComplete,
     * switchRoom, exitRoom and doEnterRoom. If it fires, the need-reenter flag is set first, so
     * the SDK's later exit completion calls enterRoom again; the caller meanwhile sees termination
     * code 5 and a failed enter report.
     */
    private Runnable mEnterRoomTimeOut = new Runnable() {
        @Override
        public void run() {
            LogUtils.getLogger().e(TAG,"EnterRoomTimeOut, appid:" + mSdkAppID + ",accType:" + mSdkAccountType + ",selfuin:" + mSelfUid + ",isanchor:" + mIsAnchor + ",anchoruid:" + mAnchorUid + ",roomid:" + mRoomID);
            mIsNeedExitRoomAndEnterRoom = true;
            int ret = AVContextModel.getInstance().getAVContext().exitRoom(); // 保证退出房间避免卡住的影响
            LogUtils.getLogger().e(TAG,"EnterRoomTimeOut: exitRoom ret->" + ret);
            LogUtils.getLogger().e(TAG,"Error:EnterRoomTimeOut Timeout Exception -> onAVTerminated");
            invokeEventCallbackError(5);
            reportEnterRoom(false);
        }
    };


    /**
     * Handed to the SDK's enterRoom in doEnterRoom; every room, stream and switch event for the
     * session comes in here.
     */
    private AVRoomMulti.EventListener mRoomEventListener = new AVRoomMulti.EventListener() {
        @Override
        public void onCameraSettingNotify(int cameraWidth, int cameraHeight, int cameraFps) {
            LogUtils.getLogger().i(TAG,"RoomEventListener:onCameraSettingNotify. [" + cameraWidth + " x " + cameraHeight + ", " + cameraFps + "fps]");

            VideoSourceInterface videoSource = AVMediaFoundation.instance(1).getDeviceMgr().getCapture();
            if (videoSource != null) {
                CommonParam.CaptureParameter captureParameter = new CommonParam.CaptureParameter();
                captureParameter.mWidth = cameraWidth;
                captureParameter.mHeight = cameraHeight;
                captureParameter.mFps = cameraFps;
                videoSource.setCaptureParameter(captureParameter);
            }
        }

        @Override
        public void onDisableAudioIssue() {
            LogUtils.getLogger().i(TAG,"RoomEventListener:onDisableAudioIssue ");
            if (mEventCallback != null) {
                mEventCallback.onAVEvent(104, 104);
            }
        }

        @Override
        public void onEndpointsUpdateInfo(int eventID, final String[] endpoints) {
            LogUtils.getLogger().i(TAG,"RoomEventListener:onEndpointsUpdateInfo getEvent: " + eventID + ", Len: "
                    + endpoints.length + ",List:" + "" + Arrays.toString(endpoints));

            MediaEventManager.getInstance().post(new MediaEndpointsUpdateInfoEvent(eventID, endpoints));
            if ((3 <= eventID) && (eventID <= 6)) {
                for (String uid : endpoints) {
                    if (mEventCallback != null) {
                        mEventCallback.onAVStreamEvent(eventID, uid);
                    }
                }
            }
        }

        @Override
        public void onEnterRoomComplete(int ret, String s) {
            // The timeout is cancelled first so a late completion cannot also trigger the
            // timeout's exit and re-entry.
            ThreadCenter.removeDefaultUITask(mEnterRoomTimeOut);
            AVContext avContext = AVContextModel.getInstance().getAVContext();
            // With no context it only reports failure: no callback runs and no MediaEnterRoomEvent
            // is posted.
            if (avContext == null) {
                LogUtils.getLogger().e(TAG,"Error: RoomEventListener: onEnterRoomComplete, but AVContext is null");
                reportEnterRoom(false);
                return;
            }

            if (ret != 0) {
                LogUtils.getLogger().e(TAG,"Error: RoomEventListener: onEnterRoomComplete: ret->[" + ret + ":" + s + "] opensdk version=" + AVContextModel.getInstance().getAVContext().getVersion());
            }
            // Builds the app version from the part of the version name before the first
            // underscore. Example: "1.2.3_456" gives "AND_LIVE_SDK_1.2.3"; an empty or null name
            // gives "AND_LIVE_SDK_unknown".
            String version = "unknown";
            String appversion = MediaUtil.getVersionName(AppRuntime.getInstance().getContext());
            if (!TextUtils.isEmpty(appversion)) {
                String[] strArray = appversion.split("_");
                if (strArray != null && strArray.length > 0) {
                    version = strArray[0];
                }
            }
            String appVersion = "AND_LIVE_SDK_" + version;
            AVContextModel.getInstance().getAVContext().setAppVersion(appVersion);
            LogUtils.getLogger().i(TAG,"RoomEventListener:onEnterRoomComplete:2 setAppVersion = " + appVersion);
            // Hardware codec settings are applied again after entering, and the current network
            // type is passed on only if the room object exists.
            boolean supportCodec = AVConfig.isSupportHardwareEncode();
            boolean supportDecoder = AVConfig.isSupportHardwareDecoder();
            enableHardwareCodec(supportCodec, supportDecoder); //设置硬件编解码
            int mNetType = NetWorkUtil.getNetWorkType(mContext);
            if(AVContextModel.getInstance().getAVContext().getRoom() != null){
                AVContextModel.getInstance().getAVContext().getRoom().setNetType(mNetType);
            }
            // Code 0 sets up audio and video; 1001 switches rooms; 1002 retries; 33 and 34
            // disconnect with reason 4; 6200 and 1005 disconnect with reason 3; any other code
            // disconnects or terminates depending on whether the room was already running.
            if (ret == 0) {
                LogUtils.getLogger().i(TAG,"RoomEventListener: onEnterRoomComplete:3 success!");
                // 进入房间成功
                mRetryEnterRoomCount = 0;
                // Audio data callbacks are set up before the speaker and mic are enabled.
                OpenSdkAudioDataCallbackManager.getInstance().init(AVContextModel.getInstance().getAVContext(), false);
                if (AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                    AVContextModel.getInstance().getAVContext().getAudioCtrl().enableSpeaker(true, new AVAudioCtrl.EnableSpeakerCompleteCallback() {
                        @Override
                        public void onComplete(boolean result, int i) {
                            LogUtils.getLogger().i(TAG,"RoomEventListener:onEnterRoomComplete:4 enableSpeaker:onComplete ret-> " + result + "/" + i);
                            super.onComplete(result, i);
                        }
                    });

                    // Only the anchor enables the mic. The same byte-buffer callback is then
                    // registered for types 2 and 5, which the log labels sender and net stream.
                    boolean enableMic = AVContextModel.getInstance().getAVContext().getAudioCtrl().enableMic(mIsAnchor, new AVAudioCtrl.EnableMicCompleteCallback());
                    LogUtils.getLogger().i(TAG,"RoomEventListener:onEnterRoomComplete:5 enableMic: ret-> " + enableMic);
                    int ret_register_sender = AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallbackWithByteBuffer(2, mAudioCallback);
                    int ret_register_netstream = AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallbackWithByteBuffer(5, mAudioCallback);
                    LogUtils.getLogger().i(TAG,"RoomEventListener:onEnterRoomComplete:6 register AudioNetStream = " + ret_register_netstream + " registerAudioSender = " + ret_register_sender);
                }

                if (AVContextModel.getInstance().getAVContext().getVideoCtrl() != null) {
                    // Both external capture flags follow mIsAnchor, so viewers enter with capture
                    // disabled.
                    AVContextModel.getInstance().getAVContext().getVideoCtrl().enableExternalCapture(mIsAnchor, mIsAnchor, new AVVideoCtrl.EnableExternalCaptureCompleteCallback() {
                        @Override
                        public void onComplete(boolean result, int reserver) {
                            super.onComplete(result, reserver);
                            LogUtils.getLogger().i(TAG,"RoomEventListener:onEnterRoomComplete:7 enableExternalCapture:onComplete ret->" + result + "/" + reserver);
                        }
                    });
                }

                AVReceiverCallBackManager.getInstance().registerAVReceiverCallback();
                // mIsRoomRunning is set before onAVStart and the listeners run, so code they
                // trigger, such as retryEnterRoom, sees the room as running.
                mIsRoomRunning = true;
                invokeEventCallbackStart();
                Iterator<OpenSdkEnterRoomListener> iter = mEnterRoomListeners.iterator();
                while (iter.hasNext()) {
                    OpenSdkEnterRoomListener listener = iter.next();
                    listener.onEnterRoom();
                }
                reportEnterRoom(true);
            } else if (ret == 1001) {
                // switchRoom exits and then re-enters through enterRoom's deferral.
                switchRoom();
            } else if (ret == 1002) {
                // retryEnterRoom does nothing unless the room is already running.
                retryEnterRoom();
            } else if (ret == 33 || ret == 34) {
                LogUtils.getLogger().e(TAG,"Error:RoomEventListener:onEnterRoomComplete EVENT_SIG_EXCEPTION ret=" + ret);
                // The reason value is only logged; the callback receives onAVEvent(13, 13)
                // whatever the reason.
                invokeEventCallbackDisconnect(4);
                reportEnterRoom(false);
            } else if (ret == 6200 || ret == 1005) {
                LogUtils.getLogger().e(TAG,"Error:RoomEventListener:onEnterRoomComplete Network is not available ret=" + ret);
                invokeEventCallbackDisconnect(3);
                reportEnterRoom(false);
            } else {
                LogUtils.getLogger().e(TAG,"Error:RoomEventListener:onEnterRoomComplete mRoomRunning="+mIsRoomRunning +" ret "+ ret);
                // An error on a room that was already running is reported as a disconnect; a
                // first-time failure ends the session with the raw code and a failed report.
                if(mIsRoomRunning){
                    invokeEventCallbackDisconnect(1);
                }else {
                    invokeEventCallbackError(ret);
                    reportEnterRoom(false);
                }
            }

            // Posted for every result once the context check passes. The third argument is true
            // while the retry count is below 4: counts 0 to 3 give true, 4 gives false.
            MediaEventManager.getInstance().post(new MediaEnterRoomEvent(ret, s, mRetryEnterRoomCount < (mMaxRetryEnterRoomCount - 1)));
        }

        @Override
        public void onExitRoomComplete() {
            LogUtils.getLogger().e(TAG,"RoomEventListener:onExitRoomComplete");
            MediaEventManager.getInstance().post(new MediaExitRoomEvent(mIsNeedExitRoomAndEnterRoom, 0L));
            mIsExitingRoom = false;
            mIsRoomRunning =false ;
            if (mIsNeedExitRoomAndEnterRoom) {
                LogUtils.getLogger().e(TAG,"RoomEventListener: exitRoomComplete done and enterRoom now!");
                mIsNeedExitRoomAndEnterRoom = false;
                enterRoom();
            }
        }

        @Override
        public void onHwStateChangeNotify(boolean isEncoder, boolean isMainVideo, boolean switchToSoft, String errorText) {
            LogUtils.getLogger().i(TAG,"RoomEventListener:OnHwStateChangeNotify. isEncoder : " + isEncoder + "isMainVideo : " + isMainVideo + "switchToSoft : " + switchToSoft + "uin : " + errorText);
        }

        @Override
        public void onPrivilegeDiffNotify(int privilege) {
            LogUtils.getLogger().i(TAG,"RoomEventListener:onPrivilegeDiffNotify. privilege = " + privilege);
        }

        @Override
        public void onRecvCustomData(AVRoomMulti.AVCustomData avCustomData, String info) {
            try {
                StringBuilder sb = new StringBuilder();
                int dataLen = avCustomData.getData().length;
                for (int i = 0; i < dataLen; i++) {
                    sb.append("\n").append(avCustomData.getData()[i]);
                }
                LogUtils.getLogger().i(TAG,"RoomEventListener: onRecvCustomData.->[" + sb.toString() + "]pushMode:" + avCustomData.getPushMode());
            } catch (Exception e) {
                LogUtils.getLogger().printException( e);
            }
        }

        @Override
        public void onRoomDisconnect(int error, String errorText) {
            LogUtils.getLogger().i(TAG,"Error: RoomEventListener:onRoomDisconnect errorCode=" + error + "  msg= " + errorText);
            MediaEventManager.getInstance().post(new MediaRoomDisconnectEvent(error, errorText));
            mIsExitingRoom = false;
            invokeEventCallbackDisconnect(1);
        }

        @Override
        public void onRoomEvent(int event, int subEvent, Object arg) {
            LogUtils.getLogger().i(TAG,"RoomEventListener:onRoomEvent.  type=" + event + "subtype=" + subEvent + "eventObj=" + arg);
        }

        @Override
        public void onSemiAutoRecvCameraVideo(final String[] updateList) {
            LogUtils.getLogger().i(TAG,"RoomEventListener:onSemiAutoRecvCameraVideo. Len:" + updateList.length + ", updateList:" + Arrays.toString(updateList));
            for (String aUin : updateList) {
                if (mEventCallback != null) {
                    LogUtils.getLogger().e(TAG,"RoomEventListener:onSemiAutoRecvCameraVideo. onAVStreamEvent STREAM_EVENT_VIDEO_ADD aUin=" + aUin);
                    mEventCallback.onAVStreamEvent(3, aUin);
                }
            }
        }

        @Override
        public void onSemiAutoRecvMediaFileVideo(String[] updateList) {
            LogUtils.getLogger().i(TAG,"RoomEventListener:onSemiAutoRecvMediaFileVideo. identifier count = " + updateList.length);
        }

        @Override
        public void onSemiAutoRecvScreenVideo(String[] updateList) {
            LogUtils.getLogger().i(TAG,"RoomEventListener:onSemiAutoRecvScreenVideo. identifier count = " + updateList.length);
        }

        @Override
        public void onSwitchRoomComplete(int result, String s) {
            LogUtils.getLogger().i(TAG,"RoomEventListener:onSwitchRoomComplete result = " + result + " msg =" + s);
            int mNetType = NetWorkUtil.getNetWorkType(mContext);
            if(AVContextModel.getInstance().getAVContext() != null){
                if(AVContextModel.getInstance().getAVContext().getRoom() != null){
                    AVContextModel.getInstance().getAVContext().getRoom().setNetType(mNetType);
                }
            }

            if (result == 0) {
                if (AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                    AVContextModel.getInstance().getAVContext().getAudioCtrl().enableSpeaker(true, new AVAudioCtrl.EnableSpeakerCompleteCallback() {
                        @Override
                        public void onComplete(boolean TorF, int code) {
                            super.onComplete(TorF, code);
                            LogUtils.getLogger().i(TAG,"RoomEventListener:onSwitchRoomComplete:enableSpeaker " + TorF + "/" + code);
                        }
                    });
                    int ret_register_sender = AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallbackWithByteBuffer(2, mAudioCallback);
                    int ret_register_netstream = AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallbackWithByteBuffer(5, mAudioCallback);
                    LogUtils.getLogger().i(TAG,"RoomEventListener:onSwitchRoomComplete registerAudioNetStream = " + ret_register_netstream + " registerAudioSender=" + ret_register_sender);
                }

                if (AVContextModel.getInstance().getAVContext().getVideoCtrl() != null) {
                    AVContextModel.getInstance().getAVContext().getVideoCtrl().enableExternalCapture(false, false, new AVVideoCtrl.EnableExternalCaptureCompleteCallback() {
                        @Override
                        public void onComplete(boolean TorF, int code) {
                            super.onComplete(TorF, code);
                            LogUtils.getLogger().i(TAG,"RoomEventListener:onSwitchRoomComplete:enableExternalCapture ->" + TorF + " result=" + code);
                        }
                    });
                }

                AVReceiverCallBackManager.getInstance().registerAVReceiverCallback();
                mIsRoomRunning = true;
                invokeEventCallbackStart();
                Iterator<OpenSdkEnterRoomListener> iter = mEnterRoomListeners.iterator();
                while (iter.hasNext()) {
                    OpenSdkEnterRoomListener listener = iter.next();
                    listener.onEnterRoom();
                }
            }
        }
    };

    /**
     * Returns 1 for a null frame and 0 otherwise; the frame contents are never read here.
     */
    private AVAudioCtrl.RegistAudioDataCompleteCallbackWithByteBuffer mAudioCallback = new AVAudioCtrl.RegistAudioDataCompleteCallbackWithByteBuffer() {
        @Override
        public int onComplete(AVAudioCtrl.AudioFrameWithByteBuffer audioFrame, int audioFrameDesc) {
            if (audioFrame == null) {
                LogUtils.getLogger().e(TAG,"Error:mAudioCallback audioFrame == null");
                return 1;
            }
            return 0;
        }
    };

    /**
     * Registered once, when the singleton is built. Network types 100, 101 and 102 are logged; any
     * type leads to a retry when the room is marked running but the context no longer holds a
     * room.
     */
    private AVRoomManager() {
        NetWorkUtil.addNetWorkChangeCallback(new NetWorkReceiver.OnNetworkCallback() {
            @Override
            public void handleNetwork(int type) {
                switch (type) {
                    case 100:
                        LogUtils.getLogger().e(TAG,"ERROR: network closed");
                        break;
                    case 101:
                        LogUtils.getLogger().i(TAG,"network wifi");
                        break;
                    case 102:
                        LogUtils.getLogger().i(TAG,"network 3g4g");
                        break;
                }


                if (mIsRoomRunning && AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getRoom() == null) {
                    LogUtils.getLogger().e(TAG,"ERROR: network change room is null, retry enter room");
                    retryEnterRoom();
                }

            }
        });
    }

    /**
     * get instance of AVRoomManager
     *
     * @return the singleton instance
     */
    public static AVRoomManager getInstance() {
        // Double-checked locking: the class lock is taken only while the instance is still null.
        if (sInstance == null) {
            synchronized (AVRoomManager.class) {
                if (sInstance == null) {
                    sInstance = new AVRoomManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * packaging room information to opensdk
     *
     * @return room information
     */
    private AVRoomMulti.EnterParam getOpenSdkEnterRoomParam() {

        // Anchors send authBits -1 and videoRecvMode 0; everyone else sends 42 and 1. Report
        // fields are cached here for reportEnterRoom, and exitRoom clears them.
        String role = mCurrentRole;
        long authBits = -1;
        int videoRecvMode = 0;
        if (!mIsAnchor) {
            authBits = 42;
            videoRecvMode = 1;
        }
        AVRoomReportDataCache.put("resolution", Roles.getResolution(mCurrentRole));
        AVRoomReportDataCache.put("roomID",String.valueOf(mRoomID));
        AVRoomReportDataCache.put("openID",String.valueOf(Account.getInstance().getSelfUin()));
        AVRoomReportDataCache.put("terminalType","Android");
        AVRoomReportDataCache.put("bizAppID",String.valueOf(mSdkAppID));
        LogUtils.getLogger().i(TAG, "getOpenSdkEnterRoomParam:" + role + " authBits=" + authBits + ",videoReceiveMode=" + videoRecvMode +
                ",mRoomID:" + mRoomID + ",openid:" + Account.getInstance().getSelfUin() + ",mSdkAppID:" + mSdkAppID + ",mAuthEncryptionType:" + mAuthEncryptionType);
        // The long room id is cast to int, which keeps only the low 32 bits, so ids above
        // Integer.MAX_VALUE wrap. Rooms are created automatically if missing, HD audio is on, and
        // the free-flow signature is null.
        return new AVInternalEnterParam.AVInternaEnterRoomParamBuilder((int) mRoomID).freeFlowSignature(null)
                .auth(authBits, mRoomSig).avControlRole(role)
                .autoCreateRoom(true)
                .videoRecvMode(videoRecvMode)
                .authEncryptionType(mAuthEncryptionType)
                .isEnableHdAudio(true)
                .build();
    }

    /**
     * do enter room with engine controller type 2
     */
    private void doEnterRoom() {
        // Cancels any armed timeout, fills the shared start parameter from the fields, and starts
        // the context; the rest of the enter runs in the completion.
        ThreadCenter.removeDefaultUITask(mEnterRoomTimeOut);
        AVContext.StartParam param = AVContextModel.getInstance().getStartParam();
        param.accountType = String.valueOf(mSdkAccountType);
        param.appIdAt3rd = String.valueOf(mSdkAppID);
        param.sdkAppId = mSdkAppID;
        param.identifier = String.valueOf(mSelfUid);
        param.engineCtrlType = 2;
        LogUtils.getLogger().i(TAG,"doEnterRoom: accType:" + mSdkAccountType + " appid:" + mSdkAppID + " identifier:" + mSelfUid);

        AVContextModel.getInstance().startContext(mContext, new AVCallback() {
            @Override
            public void onComplete(int result, String msg) {
                LogUtils.getLogger().i(TAG,"doEnterRoom: startContext tid=" + Thread.currentThread().getId() + " mainThread=" + (Thread.currentThread() == Looper.getMainLooper().getThread()));
                LogUtils.getLogger().e(TAG,"doEnterRoom:onComplete ret->[" + result + ":" + msg + "]");
                // A failed start tears the context down and ends the session with the raw result;
                // no retry follows.
                if (result != 0) {
                    AVContextModel.getInstance().stopContext();
                    AVContextModel.getInstance().destroyContext();
                    invokeEventCallbackError(result);
                    return;
                }
                AVCustomSpearEngineCtrl spearEngineCtrl = AVContextModel.getInstance().getAVContext().getCustomSpearEngineCtrl();
                // Without the spear engine controller the context is torn down and a retry is
                // attempted, which only runs if the room is marked running.
                if (spearEngineCtrl == null) {
                    AVContextModel.getInstance().stopContext();
                    AVContextModel.getInstance().destroyContext();
                    LogUtils.getLogger().e(TAG,"Error:doEnterRoom spearEngineCtrl == null!");
                    retryEnterRoom();
                    return;
                }
                boolean supportCodec = AVConfig.isSupportHardwareEncode();
                boolean supportDecoder = AVConfig.isSupportHardwareDecoder();
                enableHardwareCodec(supportCodec, supportDecoder); //设置硬件编解码

                LogUtils.getLogger().i(TAG,"doEnterRoom: opensdk version=" + AVContextModel.getInstance().getAVContext().getVersion());
                // Audio engine roles come from the SDK configuration string in AVConfig.
                setAudioEngineRoles(spearEngineCtrl, AVConfig.getOpenSdkConfig().toString());
                AVAudioCtrl avAudioCtrl = AVContextModel.getInstance().getAVContext().getAudioCtrl();
                if (avAudioCtrl != null) {
                    avAudioCtrl.startTRAEService();
                    LogUtils.getLogger().i(TAG,"doEnterRoom: startTRAEService");
                } else {
                    LogUtils.getLogger().e(TAG,"Error: doEnterRoom: Failed startTRAEService, avAudioCtrl null");
                }
                // Removed again just before posting so that only one timeout is ever pending.
                ThreadCenter.removeDefaultUITask(mEnterRoomTimeOut);
                boolean netWorkAvailable = NetWorkUtil.isNetworkAvailable(mContext);
                // 15000 ms when a network is available, 35000 ms otherwise.
                long timeoutData = 1000 * 15;
                if (netWorkAvailable) {
                    timeoutData = 1000 * 15;
                    ThreadCenter.postDefaultUITask(mEnterRoomTimeOut, 1000 * 15);
                } else {
                    timeoutData = 1000 * 35;
                    ThreadCenter.postDefaultUITask(mEnterRoomTimeOut, 1000 * 35);
                }
                LogUtils.getLogger().i(TAG,"doEnterRoom: Timer set " + timeoutData + " Network " + netWorkAvailable);

                // The enter request is sent after the timer is armed, so the timeout covers the
                // whole enter.
                AVRoomMulti.EnterParam enterParam = getOpenSdkEnterRoomParam();
                AVContextModel.getInstance().getAVContext().enterRoom(mRoomEventListener, enterParam);
            }
        });
    }

    /**
     * Builds a config string such as "HW_AVC_ENC=1;HW_AVC_DEC=0;" for encoder true and decoder
     * false, and passes it to the static nativeUpdateConfig by reflection. Any failure is logged
     * and swallowed, so callers go on with the current codec settings.
     */
    private void enableHardwareCodec(boolean encoder, boolean decoder) {
        try {
            String mConfigStr = "HW_AVC_ENC=" + (encoder?1:0) +";HW_AVC_DEC=" + (decoder?1:0)+";";
            LogUtils.getLogger().d(TAG,"enableHardwareCodec config = "+mConfigStr);

            PrivateUtil.invokeStaticMethod("com.tencent.av.sdk.AVContextImpl", "nativeUpdateConfig", new Class<?>[] { String.class }, new Object[] { mConfigStr });
        } catch (Exception e) {
            LogUtils.getLogger().e(TAG,"enableHardwareCodec config  enc="+encoder+",dec="+decoder+" error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * on enter room retry
     */
    private void retryEnterRoom() {
        // Does nothing unless the room is running. The counter is raised inside the posted task,
        // so each retry reads the current count on the UI thread.
        LogUtils.getLogger().e(TAG,"retryEnterRoom: isRoomRun=" + mIsRoomRunning + " retrycount=" + mRetryEnterRoomCount);
        if (!mIsRoomRunning) {
            LogUtils.getLogger().e(TAG,"Error: retryEnterRoom isRoomRun false, you need enter room first!");
            return;
        }
        ThreadCenter.postDefaultUITask(new Runnable() {
            @Override
            public void run() {
                mRetryEnterRoomCount++;
                if (mRetryEnterRoomCount < mMaxRetryEnterRoomCount) {
                    // The caller gets onAVEvent(12, 12) before each retry attempt.
                    if (mEventCallback != null) {
                        mEventCallback.onAVEvent(12, 12);
                    }
                    doEnterRoom();
                } else {
                    LogUtils.getLogger().e(TAG,"retry out of max count = " + mMaxRetryEnterRoomCount);
                }
            }
        });
    }

    /**
     * switch room
     */
    private void switchRoom() {
        // Cancels the timeout, stops the TRAE service and exits. mIsExitingRoom is true only when
        // exit returned 0, in which case enterRoom defers and onExitRoomComplete re-enters;
        // otherwise enterRoom runs at once.
        LogUtils.getLogger().i(TAG,"switchRoom");
        ThreadCenter.removeDefaultUITask(mEnterRoomTimeOut);
        if (AVContextModel.getInstance().getAVContext() == null) {
            LogUtils.getLogger().e(TAG,"Error: switchRoom av context is null");
            return;
        }

        AVAudioCtrl avAudioCtrl = AVContextModel.getInstance().getAVContext().getAudioCtrl();
        if (avAudioCtrl != null) {
            avAudioCtrl.stopTRAEService();
            LogUtils.getLogger().i(TAG,"switchRoom: stopTRAEService");
        }
        int ret = AVContextModel.getInstance().getAVContext().exitRoom();
        LogUtils.getLogger().e(TAG,"switchRoom: opensdk exitRoom ret = " + ret);
        mIsExitingRoom = ret == 0;
        enterRoom();
    }

    /**
     * error callback
     *
     * @param errorCode error code see avsdk
     */
    private void invokeEventCallbackError(final int errorCode) {
        LogUtils.getLogger().i(TAG,"Error:onAVTerminated! " + errorCode);
        if (mEventCallback != null) {
            mEventCallback.onAVTerminated(errorCode);
        }
    }

    /**
     * start callback
     */
    private void invokeEventCallbackStart() {
        LogUtils.getLogger().i(TAG,"onAVStart!");
        if (mEventCallback != null) {
            mEventCallback.onAVStart();
        }
    }

    /**
     * disconnect server callback
     *
     * @param reason disconnect reason, only logged
     */
    private void invokeEventCallbackDisconnect(final int reason) {
        // The reason only shows in the log.
        LogUtils.getLogger().i(TAG,"Error:invokeEventCallbackDisconnect! "+reason);
        if (mEventCallback != null) {
            mEventCallback.onAVEvent(13, 13);
        }
    }

    /**
     * set audio engine roles
     *
     * @param customSpearEngineCtrl opensdk spear engine controller
     * @param roles                 json string of the opensdk config
     */
    private void setAudioEngineRoles(AVCustomSpearEngineCtrl customSpearEngineCtrl, String roles) {
        // Returns early on empty input; the JSON parse time is logged. Nothing is applied when the
        // root is null or the "data" member is missing or fails h().
        LogUtils.getLogger().i(TAG,"setAudioEngineRoles roles=" + roles);
        if (TextUtils.isEmpty(roles)) {
            LogUtils.getLogger().e(TAG,"Error: setAudioEngineRoles roles is empty");
            return;
        }

        long currentTime = SystemClock.elapsedRealtime();
        JsonParser parser = new JsonParser();
        JsonElement jsonElement = parser.c(roles);
        long costTime = SystemClock.elapsedRealtime() - currentTime;
        LogUtils.getLogger().d(TAG,"setAudioEngineRoles jsonParser. cost " + costTime + "ms");

        JsonObject root = jsonElement.c();
        if (root == null) {
            LogUtils.getLogger().e(TAG,"Error: setAudioEngineRoles json root == null");
            return;
        }

        JsonElement dataElement = root.m("data");
        if (dataElement == null || !dataElement.h()) {
            return;
        }

        // A "scheme" member that passes i() is applied with setScene before the "conf" member is
        // read.
        JsonElement schemeElement = dataElement.c().m("scheme");
        if (schemeElement != null && schemeElement.i()) {
            customSpearEngineCtrl.setScene(schemeElement.d().a());
            LogUtils.getLogger().i(TAG,"setAudioEngineRoles json config scheme:" + schemeElement.d().a());
        }

        JsonElement confElement = dataElement.c().m("conf");
        if (confElement == null || !confElement.f()) {
            return;
        }

        // Entries of "conf" that are null or fail h() are skipped. Each entry whose "role" member
        // passes i() is added by role, together with the entry's full JSON text.
        int confLen = confElement.b().size();
        for (int i = 0; i < confLen; i++) {
            JsonElement confItemElement = confElement.b().k(i);
            if (confItemElement == null || !confItemElement.h()) {
                continue;
            }

            JsonElement roleElement = confItemElement.c().m("role");
            if (roleElement != null && roleElement.i()) {
                customSpearEngineCtrl.addParamByRole(roleElement.d().e(), confItemElement.toString());
            }
        }
    }

    /**
     * interface of init opensdk
     *
     * @param context  application or activity context
     * @param rtcParam params
     */
    public void init(Context context, RtcInitParam rtcParam) {
        // A null rtcParam keeps the earlier app id and account type. This must run before
        // initAVStartContext, which refuses zero values.
        mContext = context;
        if (rtcParam != null) {
            mSdkAppID = rtcParam.sdkAppID;
            mSdkAccountType = rtcParam.sdkAccountType;
        }
        mSelfUid = Account.getInstance().getSelfUin();
        // 设置通道类型
        AVChannelManager.setIMChannelType(2);
        // 设置通道操作接口
        AVChannelManager.setAppChannel(MediaChannelManager.getInstance());
        LogUtils.getLogger().i(TAG,"init: accType:" + mSdkAccountType + " appid:" + mSdkAppID + " selfuid:" + mSelfUid);
    }

    /**
     * interface of init start context
     *
     * @param callback callback for init av start context complete. not null
     */
    public void initAVStartContext(final AVStartContextCallback callback) {
        // Returns silently when ids or callback are missing. When a context is already started for
        // the same user, the callback gets onSuccess at once without a restart.
        if (mSdkAppID == 0 || mSdkAccountType == 0) {
            LogUtils.getLogger().e(TAG,"Error: initAVStartContext " + mSdkAppID + "/" + mSdkAccountType);
            return;
        }
        if (callback == null) {
            LogUtils.getLogger().e(TAG,"Error: initAVStartContext " + callback);
            return;
        }
        if (mIsInited && mCurrentUid == mSelfUid) {
            LogUtils.getLogger().e(TAG,"Error: initAVStartContext already inited. " + mIsInited + " / " + mCurrentUid + ":" + mSelfUid);
            callback.onSuccess();
            return;
        }
        // Cleared before posting, so a second call that comes before completion posts the runnable
        // again.
        mIsInited = false;

        LogUtils.getLogger().d(TAG,"initAVStartContext: currentid/selfid = " + mCurrentUid + ":" + mSelfUid);
        mStartContextCallback = callback;
        ThreadCenter.postDefaultUITask(mInitContextRunnable);

    }



    /**
     * do init av start context with engine controller type 2
     *
     * @param callback callback for init av start context complete. not null
     */
    public void doInitAVStartContext(final AVStartContextCallback callback) {
        // Fills the shared start parameter like doEnterRoom does. In the completion, mIsInited
        // becomes true and the callback gets onSuccess for both success and failure; only
        // mCurrentUid (-1 on failure) shows the result.
        AVContext.StartParam param = AVContextModel.getInstance().getStartParam();
        param.accountType = String.valueOf(mSdkAccountType);
        param.appIdAt3rd = String.valueOf(mSdkAppID);
        param.sdkAppId = mSdkAppID;
        param.identifier = String.valueOf(mSelfUid);
        param.engineCtrlType = 2;
        AVContextModel.getInstance().startContext(mContext, new AVCallback() {
            @Override
            public void onComplete(int result, String msg) {
                LogUtils.getLogger().i(TAG,"initAVStartContext:2 Thread " + Thread.currentThread().getId() + " isMainThread " + (Thread.currentThread() == Looper.getMainLooper().getThread()));
                mIsInited = true;
                boolean supportCodec = AVConfig.isSupportHardwareEncode();
                boolean supportDecoder = AVConfig.isSupportHardwareDecoder();
                enableHardwareCodec(supportCodec, supportDecoder); //设置硬件编解码

                if (result != 0) {
                    mCurrentUid = -1;
                    LogUtils.getLogger().e(TAG,"Error:initAVStartContext:2 startContext failed. " + result);
                } else {
                    mCurrentUid = mSelfUid;
                    LogUtils.getLogger().i(TAG,"initAVStartContext:2 done. OK");
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }


    /**
     * interface of enter room;
     */
    public void enterRoom() {
        // While an exit is pending, the request is recorded and replayed by onExitRoomComplete
        // instead of entering now.
        if (mIsExitingRoom) {
            mIsNeedExitRoomAndEnterRoom = true;
            LogUtils.getLogger().e(TAG,"Error: enterRoom  need exit room first!");
            return;
        }
        LogUtils.getLogger().i(TAG,"enterRoom: Let's doEnterRoom...");
        doEnterRoom();
    }


    /**
     * interface of exit room
     */
    public void exitRoom() {
        // Cancels the timeout, resets roles, counters and the running flag, stops the TRAE
        // service, and asks the SDK to exit. mIsExitingRoom stays true only when a context exists
        // and exit returned 0.
        LogUtils.getLogger().i(TAG,"exitRoom");
        ThreadCenter.removeDefaultUITask(mEnterRoomTimeOut);
        mCurrChangeRole = "";//exit room is reset
        mNextChangeRole = "";//exit room is reset
        mCurrentRole = "";//exit room is reset

        mRetryEnterRoomCount = 0;
        mIsRoomRunning = false;

        AVAudioCtrl avAudioCtrl = null;
        if (AVContextModel.getInstance().getAVContext() != null) {
            avAudioCtrl = AVContextModel.getInstance().getAVContext().getAudioCtrl();
        }
        if (avAudioCtrl != null) {
            avAudioCtrl.stopTRAEService();
            LogUtils.getLogger().i(TAG,"exitRoom: stopTRAEService first.");
        }

        int ret = 0;
        mIsExitingRoom = AVContextModel.getInstance().getAVContext() != null;
        if (AVContextModel.getInstance().getAVContext() != null) {
            ret = AVContextModel.getInstance().getAVContext().exitRoom();
        }
        LogUtils.getLogger().e(TAG,"exitRoom: getAVContext().exitRoom()->ret " + ret);
        if (ret != 0) {
            mIsExitingRoom = false;
        }
        // onAVStop goes to the current callback before it is dropped; after this, events stay
        // unreported until setRoomInfo provides a callback again.
        if (mEventCallback != null) {
            mEventCallback.onAVStop();
        }
        mEventCallback = null;
        if (openSdkParams != null) {
            openSdkParams.clear();
            openSdkParams = null;
        }
        mIsRoomRunning = false;
        // Clearing the cache leaves later enter reports without room fields until
        // getOpenSdkEnterRoomParam fills them again.
        AVRoomReportDataCache.clear();
    }

    @Override
    public void finalize() {
        try {
            exitRoom();
            super.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public long getAnchorUin() {
        return mAnchorUid;
    }

    /**
     * -1 until a context start succeeds, otherwise the uid of the last successful start.
     */
    public long getCurrentUid() {
        return mCurrentUid;
    }

    /**
     * set room information
     *
     * @param params room params
     * @param eventCallback room callback
     */
    public void setRoomInfo(OpenSdkParams params, ICoreEventCallback eventCallback) {
        // Drops the previous parameters and callback first, then copies the new values. The
        // signature array is cloned, so later changes to the caller's array do not affect the
        // enter request.
        if (openSdkParams != null) {
            openSdkParams.clear();
            openSdkParams = null;
        }
        mEventCallback = null;
        openSdkParams = OpenSdkParams.copy(params);
        mSelfUid = openSdkParams.getSelfUin();
        mAnchorUid = openSdkParams.getUin();
        mRoomID = openSdkParams.getRoomId();
        mRoomSig = openSdkParams.getRoomSig() == null ? new byte[0] : openSdkParams.getRoomSig().clone();

        // Example: self uin 100 with room uin 100 makes an anchor; self uin 200 makes a viewer. A
        // role of "lowdelayguest" sets mIsLowDelay.
        mIsAnchor = openSdkParams.getSelfUin() == openSdkParams.getUin() ? true : false;
        mCurrentRole = openSdkParams.getRoles();
        mAuthEncryptionType = openSdkParams.getAuthEncryptionType();

        mIsLowDelay = "LowDelayGuest".equalsIgnoreCase(mCurrentRole);

        // The callback is assigned last, after every field it may depend on is set.
        mEventCallback = eventCallback;

        LogUtils.getLogger().i(TAG,openSdkParams.toString());
        LogUtils.getLogger().i(TAG,"setRoomInfo: selfid=" + mSelfUid + ",isanchor=" + mIsAnchor + ",anchorid:" + mAnchorUid + ",roomid=" + mRoomID);
    }


    /**
     * resume video play
     */
    public void resumeVideo() {
        // Re-enters only when a context exists but holds no room; otherwise it does nothing.
        if (AVContextModel.getInstance() == null ||
                AVContextModel.getInstance().getAVContext() == null) {
            LogUtils.getLogger().e(TAG,"Error:resumeVideo  av context is null.");
            return;
        }

        if (AVContextModel.getInstance().getAVContext().getRoom() == null) {
            LogUtils.getLogger().e(TAG,"resumeVideo:  enterRoom ");
            enterRoom();
        }
    }

    /**
     * pause video play
     */
    public void pauseAudioVideo() {
        try {
            // Low-delay rooms return before the log line.
            if (mIsLowDelay) {
                LogUtils.getLogger().e(TAG,"pauseAudioVideo mIsLowDelay =true return");
                return;
            }
            LogUtils.getLogger().e(TAG,"pauseAudioVideo enableRequestView false");
        } catch (Exception e) {
            LogUtils.getLogger().e(TAG,e.getMessage());
            LogUtils.getLogger().e(TAG,"pauseAudioVideo.exception." + e.getMessage());
        }
    }


    /**
     * Disables the speaker asynchronously; with no context or audio control it only logs and
     * returns.
     */
    public void stopAudio() {
        LogUtils.getLogger().i(TAG,"stopAudio");
        AVAudioCtrl avAudioCtrl;
        if (AVContextModel.getInstance() == null ||
                AVContextModel.getInstance().getAVContext() == null) {
            LogUtils.getLogger().e(TAG,"Error: stopAudio context null! -> " + AVContextModel.getInstance() + "/" + AVContextModel.getInstance().getAVContext());
            return;
        }
        avAudioCtrl = AVContextModel.getInstance().getAVContext().getAudioCtrl();
        if (avAudioCtrl == null) {
            LogUtils.getLogger().i(TAG,"Error: stopAudio getAudioCtrl = null!");
            return;
        }
        avAudioCtrl.enableSpeaker(false, new AVAudioCtrl.EnableSpeakerCompleteCallback() {
            @Override
            public void onComplete(boolean result, int i) {
                super.onComplete(result, i);
                LogUtils.getLogger().i(TAG,"stopAudio enableSpeaker done OK. ->[" + result + ":" + i + "]");
            }
        });
    }


    /**
     * start audio
     */
    public void startAudio() {
        // If speaker state is 2, the calling thread polls every 50 ms until the state changes or
        // more than 500 ms pass, then enables the speaker. Example: a change after 120 ms ends the
        // wait after three sleeps, about 150 ms.
        LogUtils.getLogger().i(TAG,"startAudio");
        AVAudioCtrl avAudioCtrl;
        if (AVContextModel.getInstance() == null || AVContextModel.getInstance().getAVContext() == null) {
            LogUtils.getLogger().e(TAG,"Error: startAudio context null! ->" + AVContextModel.getInstance() + "/" + AVContextModel.getInstance().getAVContext());
            return;
        }
        avAudioCtrl = AVContextModel.getInstance().getAVContext().getAudioCtrl();
        if (avAudioCtrl == null) {
            LogUtils.getLogger().e(TAG,"Error: startAudio getAudioCtrl is null!");
            return;
        }
        if (avAudioCtrl.getSpeakerState() == 2) {
            try {
                long beginTime = System.currentTimeMillis();
                // Elapsed time is checked before each sleep, so the longest wait is about 550 ms;
                // an interrupt or other exception is logged and the method goes on.
                while (avAudioCtrl.getSpeakerState() == 2) {
                    if (System.currentTimeMillis() - beginTime > 500) {
                        // 等待超过500ms就跳出循环
                        break;
                    }
                    Thread.sleep(50);
                }
                long stopGetTime = System.currentTimeMillis();
                LogUtils.getLogger().i(TAG,"getSpeakerState cost time " + (stopGetTime - beginTime));
            } catch (Exception e) {
                LogUtils.getLogger().e(TAG,"Error: Exception getSpeakerState() ->" + e.getMessage());
                LogUtils.getLogger().printException(e);
            }
        }
        int ret = avAudioCtrl.getSpeakerState();
        LogUtils.getLogger().i(TAG,"startAudio: getSpeakerState " + ret);
        AVAudioCtrl.EnableSpeakerCompleteCallback micTmp = new AVAudioCtrl.EnableSpeakerCompleteCallback() {
            @Override
            public void onComplete(boolean result, int i) {
                super.onComplete(result, i);
                LogUtils.getLogger().i(TAG,"startAudio: enableSpeaker done OK. ->[" + result + " :" + i + "]");
            }
        };
        // The audio control is looked up again from the context, not taken from the local
        // variable.
        AVContextModel.getInstance().getAVContext().getAudioCtrl().enableSpeaker(true, micTmp);
    }

    public void registerRoomListener(OpenSdkEnterRoomListener listener) {
        mEnterRoomListeners.add(listener);
    }

    /**
     * ArrayList.remove drops only the first equal entry, so a listener added twice must be removed
     * twice.
     */
    public void unRegisterRoomListener(OpenSdkEnterRoomListener listener) {
        mEnterRoomListeners.remove(listener);
    }

    /**
     * Sends event id "2" with successRate 1 or 0, together with the fields cached by
     * getOpenSdkEnterRoomParam.
     */
    private void reportEnterRoom(boolean success){
        AVReporterManager.getInstance().get(AVReporterManager.ReportType.MONITOR)
                .addKeyValue("eventID", String.valueOf(2))
                .addKeyValue("successRate", String.valueOf(success ? 1 : 0))
                .addAll(AVRoomReportDataCache.get())
                .send();
    }
}
