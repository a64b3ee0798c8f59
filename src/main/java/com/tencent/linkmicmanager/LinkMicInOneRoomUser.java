/*
 * Manages a same-room link-mic session that either receives the remote user's stream or uploads
 * the local one. startLinkMic creates a "downloadUser" for the remote uid under scene 4 and calls
 * linkMic on the room, while startUpload creates an "uploadUser" for the local uid under scene 2.
 * Both share one started flag and one current media user, so only one session runs at a time.
 * stopUpload and release both go through stopLinkMic, which tears the user down, restores anchor
 * roles with a scene chosen by whether the session was an upload, and notifies listeners with code
 * 2.
 */
package com.tencent.linkmicmanager;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.base.LogUtils;
import com.tencent.config.AVConfig;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.ilive.opensdk.coreinterface.IMultiSubViewRender;
import com.tencent.ilive.opensdk.linkmicinterface.LinkMicUploadInterface;
import com.tencent.pe.config.PEConst;
import com.tencent.pe.core.MediaRoom;
import com.tencent.pe.core.MediaUser;
import com.tencent.pe.helper.MediaSdkHelper;
import com.tencent.pe.roles.MediaRolesInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同房间连麦用户
 */
public class LinkMicInOneRoomUser extends LinkMicUser implements LinkMicUploadInterface {
    private static final String TAG = "LinkMic|LinkMicInOneRoomUser";

    /**
     * Set by both startLinkMic and startUpload, so either one blocks the other until stopLinkMic
     * clears it.
     */
    private boolean isStartLinkMic = false;
    /**
     * Chooses the scene stopLinkMic restores: 0 after an upload and 1 after a download link;
     * startLinkMic resets it to false.
     */
    private boolean isStartUpload = false;
    private MediaUser currentMediaUser;

    /**
     * Forwards events of whichever user is current; ID_PE_EVENT_FIRST_FRAME goes out as code 3,
     * and other codes pass through unchanged.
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

    private RtcCoreEventObserver mediaRoomSimpleEventObserver = new RtcCoreEventObserver() {
        @Override
        public void onEventProcess(int eventType, Map eventArgs) {
            notifyListeners(eventType, eventArgs);
        }
    };

    /**
     * Returns without changing state if a session is running, if mediaRoom is null or if the user
     * cannot be created.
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

        createLinkMicUserRender(downloadMediaUser, rootView);
        downloadMediaUser.setDescription("identifier", toUid);
        // The inherited sig bytes serve both as this user's link key and as the role signature
        // below.
        downloadMediaUser.setDescription("linkroomkey", sig);
        downloadMediaUser.addObserver(mediaUserSimpleEventObserver, eventList);
        // Scene 4 for receiving in the same room; stopLinkMic later switches to scene 1.
        MediaRolesInfo mediaRolesInfo = new MediaRolesInfo.MediaRolesInfoBuilder()
                .setRoomType(0)
                .setSceneType(4)
                .setSig(sig).build();
        changeRoles(mediaRolesInfo);

        downloadMediaUser.start();
        // Unlike the cross-room user, linking here is a single room call with no completion
        // callback, and no heartbeat is scheduled.
        mediaRoom.linkMic();
        currentMediaUser = downloadMediaUser;
        isStartLinkMic = true;
        // Clears any upload flag left from earlier so that stop restores scene 1.
        isStartUpload = false;
        notifyListeners(1, new HashMap());
    }

    /**
     * Each guard returns without changing state. Teardown then runs entirely on the caller's
     * thread: stop and destroy the user, drop the observer, delete the user, clear state, change
     * roles, tell the room to stop linking, then notify listeners.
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

        currentMediaUser.stop();
        currentMediaUser.destroy();
        LogUtils.getLogger().i(TAG, "user stop link mic");
        mediaRoom.deleteObserver(mediaRoomSimpleEventObserver);
        LogUtils.getLogger().e(TAG, "stop linkRoom");
        mediaRoom.deleteUser(currentMediaUser);
        currentMediaUser = null;
        isStartLinkMic = false;
        MediaRolesInfo mediaRolesInfo;
        // After startUpload the flag is true, so scene 0 is used; after startLinkMic it is false,
        // so scene 1 is used. Both cases use anchor roles.
        if (isStartUpload) {
            mediaRolesInfo = new MediaRolesInfo.MediaRolesInfoBuilder()
                    .setRoomType(0)
                    .setSceneType(0)
                    .setRoles(AVConfig.getAnchorRolesValue()).build();
        } else {
            mediaRolesInfo = new MediaRolesInfo.MediaRolesInfoBuilder()
                    .setRoomType(0)
                    .setSceneType(1)
                    .setRoles(AVConfig.getAnchorRolesValue()).build();
        }
        changeRoles(mediaRolesInfo);
        mediaRoom.stopLinkMic();
        LogUtils.getLogger().i(TAG, "stopLinkMic");
        notifyListeners(2, new HashMap());
    }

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
        param.id = MediaSdkHelper.getSubViewIndex();
        param.order = param.id;
        // Uses rootViewType 1 and sets no custom rect, unlike the cross-room render, which can
        // take renderRect.
        param.rootViewType = 1;
        renderMediaUser.setDescription("render_create", param);
    }

    /**
     * Refused while any session runs, including a download link, because both use the same flag.
     */
    @Override
    public void startUpload() {
        if (isStartLinkMic) {
            LogUtils.getLogger().e(TAG, "startUpload link mic is start");
            return;
        }
        // Set before the null checks, so an early return below leaves it true until the next
        // startLinkMic resets it.
        isStartUpload = true;
        List<Integer> eventList = new ArrayList<>();
        eventList.add(PEConst.EVENTS.ID_PE_EVENT_CHANGE_AUTH);
        eventList.add(PEConst.EVENTS.ID_PE_EVENT_CHANGE_ROLE);
        eventList.add(PEConst.EVENTS.ID_PE_EVENT_START_CAPTURE);
        eventList.add(PEConst.EVENTS.ID_PE_EVENT_START_LINKMIC);
        eventList.add(PEConst.EVENTS.ID_PE_EVENT_FIRST_FRAME);
        eventList.add(PEConst.EVENTS.ID_PE_EVENT_STOP_LINKMIC);
        eventList.add(PEConst.EVENTS.ID_PE_EVENT_RECV_NOSTREAM);
        if (mediaRoom == null) {
            LogUtils.getLogger().e(TAG, "startUpload media room is null.");
            return;
        }
        MediaUser uploadMediaUser = mediaRoom.createUserWithUserName("uploadUser");
        if (uploadMediaUser == null) {
            LogUtils.getLogger().e(TAG, "link mic upload user is null.");
            return;
        }

        createLinkMicUserRender(uploadMediaUser, rootView);
        // The upload user is identified by the local uid, whereas the download user uses toUid.
        uploadMediaUser.setDescription("identifier", uid);
        uploadMediaUser.setDescription("linkroomkey", sig);
        Bitmap videoBmp = null;
        // Only link type 0 gets the bitmap as its video source; every other type passes null
        // explicitly.
        if (linkMicType == 0) {
            videoBmp = videoSourceBitmap;
        }
        uploadMediaUser.setDescription("VideoSource_set_video_bmp", videoBmp);
        uploadMediaUser.addObserver(mediaUserSimpleEventObserver, eventList);
        // Scene 2 for uploading, again signed with the inherited sig bytes.
        MediaRolesInfo mediaRolesInfo = new MediaRolesInfo.MediaRolesInfoBuilder()
                .setRoomType(0)
                .setSceneType(2)
                .setSig(sig).build();
        changeRoles(mediaRolesInfo);

        uploadMediaUser.start();
        currentMediaUser = uploadMediaUser;
        isStartLinkMic = true;
        // Code 4 signals that an upload started, distinct from code 1 for a download link.
        notifyListeners(4, new HashMap());
    }

    /**
     * Works only after startLinkMic or startUpload has set a current user, and sends the value 0
     * with the preview key.
     */
    @Override
    public void startPreview() {
        if (currentMediaUser == null) {
            LogUtils.getLogger().e(TAG, "startPreview currentMediaUser is null");
            return;
        }
        currentMediaUser.setDescription("video sender start preview", 0);
        LogUtils.getLogger().i(TAG, "startPreview");
    }

    /**
     * An upload shares the stop path, where isStartUpload selects scene 0.
     */
    @Override
    public void stopUpload() {
        stopLinkMic();
    }

    /**
     * Returns false with no effect before a session starts; otherwise sets the receive-stream flag
     * and returns true.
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
     * 暂停音视频传输
     */
    @Override
    public void pauseLinkMic() {
        // Turns off video capture and the microphone on the current user; does nothing before a
        // session starts.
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
        // Turns video capture and the microphone back on; does nothing before a session starts.
        if (currentMediaUser == null) {
            LogUtils.getLogger().i(TAG, "resumeLinkMic currentMediaUser is null");
            return;
        }
        currentMediaUser.setDescription("videocapture_start_capture", true);
        currentMediaUser.setDescription("audiocapture_start_mic", true);
        LogUtils.getLogger().i(TAG, "resumeAVStream");
    }

    /**
     * The base release runs first, then any running session is stopped; with no session,
     * stopLinkMic only logs.
     */
    @Override
    public void release() {
        super.release();
        stopLinkMic();
    }
}
