/*
 * Media room for the open SDK path that turns room enter and exit requests into calls on the
 * AVRoomManager singleton, and role change requests into requests on its own state machine. Mic
 * and room linking go through the live AV context and room from AVContextModel, and the outcome is
 * kept in that singleton's link-mic flag. enterAVRoom stores the enter parameters in enterRoomInfo
 * and currentInfo. exitAVRoom resets the state machine, leaves the room and clears both. Speaker
 * state starts enabled in the inherited mediaDictionary.
 */
package com.tencent.pe.impl.opensdk;

import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.base.AVReporterManager;
import com.tencent.base.Account;
import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.ilive.opensdk.params.BaseRoomParams;
import com.tencent.ilive.opensdk.params.OpenSdkParams;
import com.tencent.ilive.opensdk.params.RtcRoomEnterParams;
import com.tencent.impl.AVContextModel;
import com.tencent.impl.AVRoomManager;
import com.tencent.impl.AVSdkCoreCallback;
import com.tencent.pe.config.PEConst;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaRoom;
import com.tencent.pe.roles.MediaRolesChangeStateMachine;
import com.tencent.pe.roles.MediaRolesInfo;

import java.util.HashMap;

public class MediaRoomOpenSDK extends MediaRoom {
    private static final String TAG = "MediaPE|MediaRoomOpenSDK";
    /**
     * Set only by enterAVRoom when it gets RtcRoomEnterParams input, and cleared by exitAVRoom;
     * getMediaRoomInfo returns it, so it is null before entry and after exit.
     */
    private RtcRoomEnterParams enterRoomInfo = null;

    private MediaRolesChangeStateMachine mediaRolesChangeStateMachine = new MediaRolesChangeStateMachine();
    public MediaRoomOpenSDK() {
        super();
        this.mediaDictionary.put("speaker_enable", true);
        LogUtils.getLogger().i(TAG, "init MediaRoomOpenSDK done!");
    }

    public void changeRole(MediaRolesInfo aRole, RtcCoreEventObserver simpleEventObserver) {
        LogUtils.getLogger().e(TAG, "changeRole  aRole=" + aRole);
        // 这个地方把上空间的观察者传递给下面的对象，通知连麦状态切换完成与否
        aRole.simpleEventObserver = simpleEventObserver;
        // aRole must be non-null, and it is changed in place before the state machine receives it.
        mediaRolesChangeStateMachine.request(aRole);
    }

    @Override
    public boolean enterAVRoom(BaseRoomParams info) {
        LogUtils.getLogger().i(TAG, "enterAVRoom");
        boolean bResult = false;
        if (info == null) {
            LogUtils.getLogger().e(TAG, "Error: enterAVRoom(info), info is null!");
            return bResult;
        }

        // Other BaseRoomParams types enter no room but are still stored in currentInfo below; the
        // returned value stays false on every path.
        if (info instanceof RtcRoomEnterParams) {
            enterRoomInfo = (RtcRoomEnterParams) info;

            if (enterRoomInfo.getOpenSdkParams() == null) {
                LogUtils.getLogger().i(TAG, "->enterAVRoom info instanceof MediaRoomEnterInfo "
                                + "info.RoomId:{},AnchorUin:{},SelfUin{},SubRoomId{},FreeSig{},FreeFlow{},Role{}",
                        enterRoomInfo.roomId, enterRoomInfo.getAnchorUin(), enterRoomInfo.getSelfUin()
                        , enterRoomInfo.getSubRoomId(), enterRoomInfo.getFreeFlowSig(),
                        enterRoomInfo.isIsFreeFlow(), enterRoomInfo.controlRole);

                // Without prebuilt OpenSdkParams the parameters are assembled from the enter
                // fields; in both branches the room info and event callback are set before
                // enterRoom is called.
                AVRoomManager.getInstance().setRoomInfo(new OpenSdkParams.OpenSdkParamsBuilder()
                                .setSelfUid(enterRoomInfo.getSelfUin())
                                .setUid(enterRoomInfo.getAnchorUin()) // 主播id
                                .setRoomId(enterRoomInfo.roomId)// 房间ID
                                .setRoomSig(enterRoomInfo.authBuffer)// 房间签名
                                .setRoles(enterRoomInfo.controlRole).build(),
                        enterRoomInfo.getAVCoreEventCallback());
                AVRoomManager.getInstance().enterRoom();

            } else {
                LogUtils.getLogger().i(TAG, "->enterAVRoom info don't instanceof MediaRoomEnterInfo "
                                + "info.RoomId{},AnchorUin{},SelfUin{},Role{}"
                        , enterRoomInfo.getOpenSdkParams().getRoomId()
                        , enterRoomInfo.getOpenSdkParams().getUin()
                        , enterRoomInfo.getOpenSdkParams().getSelfUin()
                        , enterRoomInfo.controlRole);

                AVRoomManager.getInstance().setRoomInfo(
                        enterRoomInfo.getOpenSdkParams(), enterRoomInfo.getAVCoreEventCallback());
                AVRoomManager.getInstance().enterRoom();

            }
        }

        currentInfo = info;
        return bResult;
    }

    @Override
    public boolean exitAVRoom() {
        LogUtils.getLogger().i(TAG, "exitAVRoom");
        boolean bResult = true;
        // The role state machine is reset before the room is left, and the stored parameters are
        // cleared afterwards, so a later enter starts with no role state and no old info.
        if (mediaRolesChangeStateMachine != null) {
            mediaRolesChangeStateMachine.resetState(null);
        }
        AVRoomManager.getInstance().exitRoom();

        currentInfo = null;
        nextInfo = null;
        if (enterRoomInfo != null) {
            enterRoomInfo.clear();
            enterRoomInfo = null;
        }
        return bResult;
    }

    @Override
    public MediaDictionary getData() {
        // With no media users there is no data, so null is returned instead of the parent's
        // dictionary.
        if (mediaUsers.size() <= 0) {
            return null;
        }
        return super.getData();
    }

    public long getDynamicVolume(long uin, boolean isAudio) {
        long volume = 0;
        // Only non-audio requests query the audio control; audio requests and a missing context
        // both give 0. The raw value is scaled by 100/32768 in integer arithmetic, so 16384
        // becomes 50 and 32768 becomes 100.
        if (!isAudio && AVContextModel.getInstance().getAVContext() != null &&
                AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
            volume = AVContextModel.getInstance().getAVContext().getAudioCtrl().
                    getDynamicVolumeById(String.valueOf(uin)) * 100 / 32768;
        }
        return volume;
    }

    public RtcRoomEnterParams getMediaRoomInfo() {
        return enterRoomInfo;
    }

    @Override
    public String getQualityTips() {
        AVContextModel avContextModel = AVContextModel.getInstance();
        String qualityTips = null;
        if (avContextModel != null) {
            AVContext avContext = avContextModel.getAVContext();
            if (avContext != null) {
                AVRoomMulti room = avContext.getRoom();
                if (room != null) {
                    qualityTips = room.getQualityParam();
                }
            }
        }

        // Never returns null: a missing model, context or room, or a null quality string, all
        // yield an empty string.
        if (qualityTips == null) {
            qualityTips = "";
        }
        return qualityTips;
    }

    public void linkMic() {
        LogUtils.getLogger().i(TAG, "linkMic");
        // The flag changes only when a context with a room exists; otherwise the call logs and
        // returns, and stopLinkMic follows the same rule.
        if (AVContextModel.getInstance().getAVContext() == null || AVContextModel.getInstance().
                getAVContext().getRoom() == null) {
            LogUtils.getLogger().i(TAG, "Error: linkMic open sdk av context is null.");
            return;
        }
        AVContextModel.getInstance().setLinkMic(true);
    }

    public void stopLinkMic() {
        LogUtils.getLogger().i(TAG, "stopLinkMic");
        if (AVContextModel.getInstance().getAVContext() == null || AVContextModel.getInstance()
                .getAVContext().getRoom() == null) {
            LogUtils.getLogger().i(TAG, "Error: stopLinkMic link room open sdk av context is null.");
            return;
        }
        AVContextModel.getInstance().setLinkMic(false);
    }

    /**
     * toRoomId and toUid are final so the anonymous callback can put them into the report.
     */
    public void linkRoom(final int toRoomId, final String toUid, String sig) {
        LogUtils.getLogger().i(TAG, "linkRoom roomid=" + toRoomId + " toUid=" + toUid);
        if (AVContextModel.getInstance().getAVContext() == null || AVContextModel.getInstance().
                getAVContext().getRoom() == null) {
            LogUtils.getLogger().i(TAG, "Error: linkRoom open sdk av context is null.");
            return;
        }
        AVContextModel.getInstance().getAVContext().getRoom().linkRoom(toRoomId, toUid, sig,
                new AVCallback() {
                    @Override
                    public void onComplete(final int result, final String errorinfo) {
                        LogUtils.getLogger().i(TAG, "linkRoom error code =" + result + " error " +
                                "msg=" + errorinfo);
                        // On failure, listeners get ID_PE_EVENT_START_LINKMIC with the code and
                        // text, and the link-mic flag is cleared. Every result, success or not, is
                        // then reported, and only a zero result sets the flag.
                        if (result != 0) {
                            MediaDictionary param = new MediaDictionary();
                            param.put("errocode", result);
                            param.put("errortext", errorinfo);
                            postEvent(PEConst.EVENTS.ID_PE_EVENT_START_LINKMIC, param);
                            AVContextModel.getInstance().setLinkMic(false);
                        }
                        AVReporterManager.getInstance().get(AVReporterManager.ReportType
                                .LINKMIC).addKeyValue(
                                "roomid", String.valueOf(toRoomId)).addKeyValue("uid", String.valueOf
                                (Account.getInstance().getSelfUin())).
                                addKeyValue("touids", String.valueOf(toUid)).addKeyValue("eventid",
                                "link-room-user-start").addKeyValue("result", String.valueOf
                                (result)).send();
                        if (result == 0) {
                            AVContextModel.getInstance().setLinkMic(true);
                        }
                    }
                });
    }

    @Override
    public void setBuildAndPipelineJson(HashMap<String, Object> sdkParamsJson,
                                        HashMap<String, Object> pipelineSubJson) {
        LogUtils.getLogger().i(TAG, "init setBuildAndPipelineJson");
        String sdkType = (String) sdkParamsJson.get("sdkType");
        // A missing sdkType is accepted silently and a non-matching one is only logged; in both
        // cases setup still goes on to the parent.
        if (sdkType == null || !sdkType.equalsIgnoreCase("opensdk")) {
            if (sdkType != null) {
                LogUtils.getLogger().e(TAG, "Error: setBuildAndPipelineJson sdk type not OpenSdk!"
                        + " ->" + sdkType);
            }
        }

        super.setBuildAndPipelineJson(sdkParamsJson, pipelineSubJson);
    }

    @Override
    public boolean setDescription(MediaDictionary dict) {
        boolean bSpeakerEnabled = false;
        // Only a true value is copied into the local dictionary, so a false leaves the stored
        // speaker_enable as it was, while the whole dict still goes to the parent. A non-Boolean
        // value throws ClassCastException.
        Object speakerIn = dict.get("speaker_enable");
        if (speakerIn != null) {
            bSpeakerEnabled = (Boolean) speakerIn;
            if (bSpeakerEnabled)
                this.mediaDictionary.put("speaker_enable", bSpeakerEnabled);
        }

        return super.setDescription(dict);
    }

    @Override
    public void setAvCtrlConfigWithConfigDictionary(Object avConfig) {
        super.setAvCtrlConfigWithConfigDictionary(avConfig);
    }

    public void stopLinkRoom(final AVSdkCoreCallback callback) {

        LogUtils.getLogger().i(TAG, "stopLinkRoom");
        // Without a context and room the method returns without ever calling callback.
        if (AVContextModel.getInstance().getAVContext() == null || AVContextModel.getInstance().
                getAVContext().getRoom() == null) {
            LogUtils.getLogger().i(TAG, "Error: stopLinkRoom room open sdk av context is null.");
            return;
        }
        AVContextModel.getInstance().getAVContext().getRoom().unlinkRoom(new AVCallback() {
            @Override
            public void onComplete(int result, String errMsg) {
                // The link-mic flag is cleared whatever the unlink result, then the result is
                // forwarded, so callback must be non-null.
                AVContextModel.getInstance().setLinkMic(false);
                callback.onComplete(result, errMsg);
            }
        });
    }
}
