/*
 * Manages a cross-room link-mic session with one remote user. startLinkMic creates a
 * "downloadUser" media user in the inherited mediaRoom and attaches a render view plus the remote
 * room, uid and link key to it. It then switches roles to scene 6 with the link signature, starts
 * the user and asks the room to link to the other room. After that it posts a heartbeat report
 * every 30 seconds. Events from the media user and the room reach listeners through
 * notifyListeners, with the first-frame event renumbered to 3. stopLinkMic cancels the heartbeat
 * and tears down the user, but resets state and roles only once the room reports that the link has
 * stopped; setLinkRoomSig is expected to be called before startLinkMic.
 */
package com.tencent.linkmicmanager;

import android.graphics.Rect;
import android.view.View;

import com.tencent.av.sdk.AVContext;
import com.tencent.base.AVReporterManager;
import com.tencent.base.LogUtils;
import com.tencent.config.AVConfig;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.ilive.opensdk.coreinterface.IMultiSubViewRender;
import com.tencent.impl.AVContextModel;
import com.tencent.impl.AVSdkCoreCallback;
import com.tencent.impl.AVSdkCoreQualityStats;
import com.tencent.pe.config.PEConst;
import com.tencent.pe.core.MediaRoom;
import com.tencent.pe.core.MediaUser;
import com.tencent.pe.helper.MediaSdkHelper;
import com.tencent.pe.roles.MediaRolesInfo;
import com.tencent.thread.ThreadCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跨房间连麦用户
 */
public class LinkMicInDifferRoomUser extends LinkMicUser implements ThreadCenter.HandlerKeyable {
    private static final String TAG = "LinkMic|LinkMicInDifferRoomUser";
    /**
     * Delay in milliseconds (30000, so 30 s) before the first heartbeat report and between later
     * ones.
     */
    private static final int REPORT_DELAY_TIME = 30000;

    /**
     * True from the end of a successful startLinkMic until the UI task posted by stopLinkMic
     * resets it; both start and stop check it to ignore repeated calls.
     */
    private boolean isStartLinkMic = false;
    /**
     * The download user created by startLinkMic; pause, resume and audio toggling act on it and do
     * nothing while it is null.
     */
    private MediaUser currentMediaUser;
    /**
     * Wall-clock time in ms when the link started; the stop report subtracts it from the current
     * time to get the session duration.
     */
    private long linkRoomStartTime = 0L;
    private String linkRoomSig;

    /**
     * Forwards events of the download user; ID_PE_EVENT_FIRST_FRAME goes out as code 3, and every
     * other code passes through unchanged.
     */
    private RtcCoreEventObserver mediaUserSimpleEventObserver = new RtcCoreEventObserver() {
        @Override
        public void onEventProcess(int eventType, Map eventArgs) {
            LogUtils.getLogger().d(TAG, "media user eventType:" + eventType);
            if (eventType == PEConst.EVENTS.ID_PE_EVENT_FIRST_FRAME) {
                notifyListeners(3, eventArgs);
            } else {
                notifyListeners(eventType, eventArgs);
            }
        }
    };

    /**
     * Registered on the room only for ID_PE_EVENT_START_LINKMIC while a link runs, and forwards
     * that event code unchanged.
     */
    private RtcCoreEventObserver mediaRoomSimpleEventObserver = new RtcCoreEventObserver() {
        @Override
        public void onEventProcess(int eventType, Map eventArgs) {
            LogUtils.getLogger().d(TAG, "media room eventType:" + eventType);
            notifyListeners(eventType, eventArgs);
        }
    };

    public void setLinkRoomSig(String linkRoomSig) {
        this.linkRoomSig = linkRoomSig;
    }

    /**
     * Returns without changing state if a link is already running, if mediaRoom is null or if the
     * room cannot create the user. The event list is built before the mediaRoom check and is used
     * only for the download user's observer.
     */
    @Override
    public void startLinkMic() {
        if (isStartLinkMic) {
            LogUtils.getLogger().e(TAG, "startLinkMic link mic is start");
            return;
        }

        List<Integer> eventList = new ArrayList<>();
        eventList.add(PEConst.EVENTS.ID_PE_EVENT_CHANGE_AUTH);
        eventList.add(PEConst.EVENTS.ID_PE_EVENT_CHANGE_ROLE);
        eventList.add(PEConst.EVENTS.ID_PE_EVENT_START_CAPTURE);
        eventList.add(PEConst.EVENTS.ID_PE_EVENT_START_LINKMIC);
        eventList.add(PEConst.EVENTS.ID_PE_EVENT_FIRST_FRAME);
        eventList.add(PEConst.EVENTS.ID_PE_EVENT_STOP_LINKMIC);
        eventList.add(PEConst.EVENTS.ID_PE_EVENT_RECV_NOSTREAM);
        if (mediaRoom == null) {
            LogUtils.getLogger().e(TAG, "startLinkMic mediaRoom == null");
            return;
        }
        MediaUser downloadMediaUser = mediaRoom.createUserWithUserName("downloadUser");
        if (downloadMediaUser == null) {
            LogUtils.getLogger().e(TAG, "link mic download user is null.");
            return;
        }

        // The render is attached before the user starts so the video has a view; with a null
        // rootView no render is created, but the start continues.
        createLinkMicUserRender(downloadMediaUser, rootView);
        downloadMediaUser.setDescription("toroomsid", roomId);
        downloadMediaUser.setDescription("identifier", toUid);
        downloadMediaUser.setDescription("linkroomkey", linkRoomSig);
        downloadMediaUser.addObserver(mediaUserSimpleEventObserver, eventList);

        // Scene 6 with the cross-room signature bytes; stopLinkMic later switches back to scene 1
        // with anchor roles.
        MediaRolesInfo mediaRolesInfo = new MediaRolesInfo.MediaRolesInfoBuilder()
                .setRoomType(0)
                .setSceneType(6)
                .setSig(linkRoomSig.getBytes()).build();
        changeRoles(mediaRolesInfo);

        downloadMediaUser.start();

        List<Integer> linkMicEvent = new ArrayList<>();
        linkMicEvent.add(PEConst.EVENTS.ID_PE_EVENT_START_LINKMIC);
        // Removing the observer first keeps a single registration if an earlier session left it on
        // the room.
        mediaRoom.deleteObserver(mediaRoomSimpleEventObserver);
        mediaRoom.addObserverAndEvent(mediaRoomSimpleEventObserver, linkMicEvent);

        // Links to the other room using its id, the remote uid and the same signature given to the
        // download user.
        mediaRoom.linkRoom((int) roomId, toUid, linkRoomSig);
        // State is set only here, so any early return above leaves isStartLinkMic false and a
        // later call can try again.
        currentMediaUser = downloadMediaUser;
        isStartLinkMic = true;
        // Code 1 tells listeners the link has started; the stop path sends code 2.
        notifyListeners(1, new HashMap());

        linkRoomStartTime = System.currentTimeMillis();
        // Posted under this object as the key, so stopLinkMic can cancel it with
        // ThreadCenter.clear(this).
        ThreadCenter.postDelayedUITask(this, linkMicReportHeartRunnable, REPORT_DELAY_TIME);
    }

    /**
     * Each guard returns without changing state. Teardown has two stages: the heartbeat, the user
     * and the room observer are handled at once, and the rest runs after stopLinkRoom completes.
     */
    @Override
    public void stopLinkMic() {
        if (!isStartLinkMic) {
            LogUtils.getLogger().e(TAG, "has stopped link mic");
            return;
        }
        if (currentMediaUser == null) {
            LogUtils.getLogger().e(TAG, "stopLinkMic currentMediaUser == null");
            return;
        }
        if (mediaRoom == null) {
            LogUtils.getLogger().e(TAG, "stopLinkMic mediaRoom == null");
            return;
        }

        ThreadCenter.clear(this);
        currentMediaUser.stop();
        currentMediaUser.destroy();
        LogUtils.getLogger().i(TAG, "user stop link mic");
        mediaRoom.deleteObserver(mediaRoomSimpleEventObserver);

        // The callback's result code and message are only logged; cleanup runs whatever their
        // values.
        mediaRoom.stopLinkRoom(new AVSdkCoreCallback() {
            @Override
            public void onComplete(int i, String s) {
                LogUtils.getLogger().e(TAG, "stop linkRoom");

                // Cleanup is posted to the UI thread, so until it runs isStartLinkMic stays true
                // and currentMediaUser still refers to the destroyed user.
                ThreadCenter.postDefaultUITask(new Runnable() {
                    @Override
                    public void run() {
                        mediaRoom.deleteUser(currentMediaUser);
                        currentMediaUser = null;
                        isStartLinkMic = false;
                        MediaRolesInfo mediaRolesInfo = new MediaRolesInfo.MediaRolesInfoBuilder()
                                .setRoomType(0)
                                .setSceneType(1)
                                .setRoles(AVConfig.getAnchorRolesValue()).build();
                        changeRoles(mediaRolesInfo);
                        notifyListeners(2, new HashMap());
                        LogUtils.getLogger().i(TAG, "stopLinkMic");
                        // linkmicduration is the time in milliseconds since start; for example, a
                        // start at 1000 and a stop at 61000 report "60000".
                        AVReporterManager.getInstance().get(AVReporterManager.ReportType.LINKMIC)
                                .addKeyValue("roomid", String.valueOf(roomId))
                                .addKeyValue("uid", String.valueOf(uid))
                                .addKeyValue("touids", String.valueOf(toUid))
                                .addKeyValue("linkmicduration", String.valueOf(System.currentTimeMillis() - linkRoomStartTime))
                                .addKeyValue("eventid", "link-room-user-stop").send();
                    }
                });
            }
        });
    }

    /**
     * Returns false with no effect when there is no link user; otherwise sets the receive-stream
     * flag on that user and returns true.
     */
    @Override
    public boolean enableReceiveAudio(boolean enable) {
        if (currentMediaUser == null) {
            LogUtils.getLogger().i(TAG, "enableReceiveAudio currentMediaUser is null");
            return false;
        }
        LogUtils.getLogger().i(TAG, "enableReceiveAudio enable = " + enable);
        currentMediaUser.setDescription("audioreceiver_start_recevie_stream", enable);
        return true;
    }

    /**
     * A null user or a null rootView is logged and the method returns without creating a render.
     */
    private void createLinkMicUserRender(MediaUser renderMediaUser, View rootView) {
        if (renderMediaUser == null) {
            LogUtils.getLogger().e(TAG, "createUploadUserRender user is null");
            return;
        }
        if (rootView == null) {
            LogUtils.getLogger().e(TAG, "createUploadUserRender rootView is null");
            return;
        }
        IMultiSubViewRender.SubViewParam param = new IMultiSubViewRender.SubViewParam();
        param.isMainWinfullScreen = false;
        param.parent = rootView;
        param.forceCreate = false;
        // The SDK helper supplies the sub-view index, and the same value also sets the draw order.
        param.id = MediaSdkHelper.getSubViewIndex();
        param.order = param.id;
        // Only a non-null renderRect overrides the sub-view area; otherwise the param keeps its
        // default.
        if (renderRect != null) {
            param.subRect = renderRect;
        }
        renderMediaUser.setDescription("render_create", param);
    }

    /**
     * 暂停音视频传输
     */
    @Override
    public void pauseLinkMic() {
        // Turns off video capture and the microphone on the current user; does nothing before a
        // link starts.
        if (currentMediaUser == null) {
            LogUtils.getLogger().i(TAG, "pauseLinkMic currentMediaUser is null");
            return;
        }
        currentMediaUser.setDescription("videocapture_start_capture", false);
        currentMediaUser.setDescription("audiocapture_start_mic", false);
        LogUtils.getLogger().i(TAG, "pauseLinkMic");
    }

    /**
     * 重启音视频传输
     */
    @Override
    public void resumeLinkMic() {
        // Turns video capture and the microphone back on; does nothing before a link starts.
        if (currentMediaUser == null) {
            LogUtils.getLogger().i(TAG, "resumeLinkMic currentMediaUser is null");
            return;
        }
        currentMediaUser.setDescription("videocapture_start_capture", true);
        currentMediaUser.setDescription("audiocapture_start_mic", true);
        LogUtils.getLogger().i(TAG, "resumeAVStream");
    }

    /**
     * 上报心跳接口
     */
    private Runnable linkMicReportHeartRunnable = new Runnable() {
        @Override
        public void run() {
            // Checks the context and its room, then the quality stats; if any is missing, only an
            // error is logged and no report is sent, but the task still reschedules itself below.
            AVContext avContext = AVContextModel.getInstance().getAVContext();
            if (avContext == null
                    || AVContextModel.getInstance().getAVContext().getRoom() == null) {
                LogUtils.getLogger().e(TAG, "av context is null or room is null");

            } else {

                AVSdkCoreQualityStats avSdkCoreQualityStats = AVContextModel.getInstance().getAVQualityStats();

                if (avSdkCoreQualityStats == null) {
                    LogUtils.getLogger().e(TAG, "AVQualityStats is null");

                } else {
                    // These stay 0 when there is no encoder entry, giving resolution "0x0"; an
                    // entry of 640 by 360 gives "640x360".
                    int frameRate = 0;
                    int bitRate = 0;
                    int resolutionWidth = 0;
                    int resolutionHeight = 0;

                    // Only the first encoder entry's bitrate, frame rate and size are reported.
                    AVSdkCoreQualityStats.VideoEncParam videoEncParam = avSdkCoreQualityStats.videoEncodeInfo.get(0);
                    if (videoEncParam != null) {
                        bitRate = videoEncParam.encBR;
                        frameRate = videoEncParam.encFPS;
                        resolutionWidth = videoEncParam.encWidth;
                        resolutionHeight = videoEncParam.encHeight;
                    }

                    AVReporterManager.getInstance().get(AVReporterManager.ReportType.LINKMIC)
                            .addKeyValue("roomid", String.valueOf(roomId))
                            .addKeyValue("uid", String.valueOf(uid))
                            .addKeyValue("touids", String.valueOf(toUid))
                            .addKeyValue("interfaceServerAddress", avSdkCoreQualityStats.interfaceIp)
                            .addKeyValue("frameRate", String.valueOf(frameRate))
                            .addKeyValue("bitRate", String.valueOf(bitRate))
                            .addKeyValue("resolution", String.valueOf(resolutionWidth + "x" + resolutionHeight))
                            .addKeyValue("eventid", "link-room-user-heart")
                            .send();
                }
            }

            // Reposts itself every 30 s under the same key until stopLinkMic clears it.
            ThreadCenter.postDelayedUITask(LinkMicInDifferRoomUser.this, this, REPORT_DELAY_TIME);
        }
    };
}
