/*
 * Wraps one media room and one download user for a playback client, and forwards room, user and
 * render commands to them. createMediaRoom must run first, because createDownLoadUser, enterAVRoom
 * and deleteUser need the room. createDownLoadUser then builds the user and a fresh pair of report
 * tasks. Most user-level calls do nothing while mMainUser is null. Render, pause and background
 * commands are string keys passed to the user's setDescription. startUser and stopUser drive the
 * user and both report tasks together, and destroyMediaRoom deletes the user before it drops the
 * room.
 */
package com.tencent.pe.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.tencent.base.LogUtils;
import com.tencent.falco.base.opensdk.R;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.ilive.opensdk.coreinterface.IMultiSubViewRender;
import com.tencent.ilive.opensdk.params.RtcRelaRect;
import com.tencent.ilive.opensdk.params.RtcRoomEnterParams;
import com.tencent.pe.MediaRoomBuilder;
import com.tencent.pe.config.PEConst;
import com.tencent.pe.core.MediaRoom;
import com.tencent.pe.core.MediaUser;
import com.tencent.pe.impl.opensdk.MediaRoomOpenSDK;
import com.tencent.pe.utils.VideoAudioSyncdataReportTask;
import com.tencent.pe.utils.VideoFrameGapReportTask;
import com.tencent.utils.AppInfoUtil;
import com.tencent.utils.BitmapUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PhonePlayerHelper {
    private static final String TAG = "MediaPE|PhonePlayerHelper";
    private MediaUser mMainUser = null;
    private MediaRoomOpenSDK mMainRoom = null;
    /**
     * The only request code onRequestPermissionsResult acts on; results for any other code are
     * ignored.
     */
    private static final int REQUEST_MIC_CODE = 1097;
    /**
     * Selector passed to createRoomOnce; the cast in createMediaRoom relies on the returned room
     * being a MediaRoomOpenSDK.
     */
    private static final int OPEN_SDK = 1;
    /**
     * Both report tasks are rebuilt per user in createDownLoadUser and are started and stopped
     * only through startUser and stopUser.
     */
    private VideoAudioSyncdataReportTask mReportTask = null;
    private VideoFrameGapReportTask mVideoGapReportTask = null;

    /**
     * Returns null when createMediaRoom has not set a room or when the room cannot create the
     * user. The user always gets the fixed name "downloadUser"; anchorUid is attached as
     * "identifier" to both the user and the gap task.
     */
    public MediaUser createDownLoadUser(final String anchorUid) {
        if (mMainRoom == null) {
            LogUtils.getLogger().e(TAG, "createAnchorDownLoadUser  media room is null");
            return null;
        }
        String downloadName = "downloadUser";
        mMainUser = mMainRoom.createUserWithUserName(downloadName);

        if (mMainUser == null) {
            LogUtils.getLogger().e(TAG, "create  down load user is null");
            return null;
        }

        mMainUser.setDescription("identifier", anchorUid);
        // Stops the previous gap task before its field is overwritten below.
        if (mVideoGapReportTask != null) {
            mVideoGapReportTask.stop();
        }
        // The new tasks are created but not started; startUser starts them.
        mReportTask = new VideoAudioSyncdataReportTask(anchorUid);
        mVideoGapReportTask = new VideoFrameGapReportTask();
        mVideoGapReportTask.setDescription("identifier", anchorUid);
        return mMainUser;
    }

    /**
     * A null result is logged and still stored, so later room calls fall back to false, -1 or
     * null.
     */
    public MediaRoom createMediaRoom(Context context) {
        mMainRoom = (MediaRoomOpenSDK)MediaRoomBuilder.instance().createRoomOnce(OPEN_SDK);

        if (mMainRoom == null) {
            LogUtils.getLogger().e(TAG, "PhonePlayerHelper  init media room is null");
        }

        return mMainRoom;
    }

    /**
     * Never returns null: with no user, or no rect reported under "render_get_view_rect", it
     * returns an empty Rect of all zeros.
     */
    public Rect getDisplayViewRect() {
        if (null != mMainUser) {
            Rect rect = mMainUser.getDescription("render_get_view_rect", Rect.class);
            if (null != rect) {
                return rect;
            }
        }
        return new Rect();
    }

    public boolean enterAVRoom(RtcRoomEnterParams room) {
        if (null != mMainRoom) {
            return mMainRoom.enterAVRoom(room);
        }
        return false;
    }

    public void exitAVRoom() {
        if (null != mMainRoom) {
            mMainRoom.exitAVRoom();
        }
    }

    /**
     * Stops the user before removing it from the room, and clears mMainUser whatever deleteUser
     * returned. Returns false, and keeps the user, when either the room or the user is null.
     */
    public boolean deleteUser() {
        if (mMainRoom != null) {
            if (mMainUser != null) {
                mMainUser.stop();
                boolean result = mMainRoom.deleteUser(mMainUser);
                mMainUser = null;
                return result;
            }
        }
        return false;
    }

    public void destroyMediaRoom() {
        // Must run before the room is cleared, since deleteUser does nothing once mMainRoom is
        // null.
        deleteUser();
        mMainRoom = null;
    }

    public void destroyRender() {
        if (mMainUser != null) {
            mMainUser.setDescription("render_destroy", "");
        }
    }

    public void destroyRenderBackground() {
        if (mMainUser != null) {
            mMainUser.setDescription("render_background_destroy", 0);
        }
    }

    public void enableSpeaker(boolean arg) {
        if (mMainUser != null) {
            mMainUser.setDescription("speaker_enable", arg);
        }
    }

    /**
     * Returns -1 with no user. A missing description unboxes null into long and throws
     * NullPointerException, which the catch turns into -1.
     */
    public long getAnchorVolume() {
        long anchorVolume = -1;
        try {
            if (mMainUser != null) {
                anchorVolume = mMainUser.getDescription("audioreceiver_dynamic_volumne", Long.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return anchorVolume;
    }

    /**
     * -1 when no room exists.
     */
    public long getDynamicVolume(long openID, boolean accom) {
        if (null != mMainRoom) {
            return mMainRoom.getDynamicVolume(openID, accom);
        }

        return -1;
    }

    /**
     * Same fallback as getAnchorVolume: -1 with no user or when the description cannot be read as
     * a Long.
     */
    public long getMicVolume() {
        long micVolume = -1;
        try {
            if (mMainUser != null) {
                micVolume = mMainUser.getDescription("microphone_volume", Long.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return micVolume;
    }

    public String getQualityTips() {
        if (null != mMainRoom) {
            return mMainRoom.getQualityTips();
        }
        LogUtils.getLogger().e(TAG, "->getQualityTips().mMainRoom is null");
        return null;
    }

    /**
     * Acts only when the mic request was denied. It then shows a dialog whose cancel button just
     * closes it and whose confirm button opens the app's settings page.
     */
    public void onRequestPermissionsResult(final Context ct, int requestCode, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_MIC_CODE) {
            return;
        }

        // Android delivers an empty array when the request is interrupted, so that case and a
        // granted first result both end here.
        if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (ct == null) {
            return;
        }

        DialogHelper.OnDialogBtnClickListener onCancelDialogClick = new DialogHelper.OnDialogBtnClickListener() {
            @Override
            public void onClick(Dialog dialog, DialogHelper.DialogBtn dialogBtn) {

                dialog.dismiss();
            }
        };

        DialogHelper.OnDialogBtnClickListener onCofirmDialogClick = new DialogHelper.OnDialogBtnClickListener() {
            @Override
            public void onClick(Dialog dialog, DialogHelper.DialogBtn dialogBtn) {
                AppInfoUtil.jumpAppSettings(ct);
                dialog.dismiss();
            }
        };

        // The cast requires ct to be a FragmentActivity; any other Context throws
        // ClassCastException.
        DialogUtilHelper.createDialog(ct, "",
                ct.getString(R.string.permission_request_mic_tips),
                ct.getString(R.string.permission_request_cancel),
                ct.getString(R.string.permission_request_goto_setting),
                onCancelDialogClick, onCofirmDialogClick).show(((FragmentActivity)ct).getSupportFragmentManager(), "");
    }

    /**
     * Only mutes the speaker; the user keeps running.
     */
    public void pauseAudio() {
        enableSpeaker(false);
    }

    public void pauseRender() {
        if (mMainUser != null) {
            mMainUser.setDescription("render_pasue", "");
        }
    }

    public void pauseUser() {
        if (mMainUser != null) {
            mMainUser.pause();
        }
    }

    public void pauseVideoAndAudio() {
        if (mMainUser != null) {
            mMainUser.setDescription("pipeline_pause", 0);
        }
    }

    /**
     * Registers nothing unless both the room and the user exist, so it must follow
     * createDownLoadUser. The observer is subscribed to these eight event IDs only.
     */
    public void registerEvents(RtcCoreEventObserver aOnEvent) {
        if (null != mMainRoom && null != mMainUser) {
            List<Integer> aEventList = new ArrayList<Integer>();
            aEventList.add(PEConst.EVENTS.ID_PE_EVENT_CHANGE_AUTH);
            aEventList.add(PEConst.EVENTS.ID_PE_EVENT_CHANGE_ROLE);
            aEventList.add(PEConst.EVENTS.ID_PE_EVENT_START_CAPTURE);
            aEventList.add(PEConst.EVENTS.ID_PE_EVENT_START_LINKMIC);
            aEventList.add(PEConst.EVENTS.ID_PE_EVENT_FIRST_FRAME);
            aEventList.add(PEConst.EVENTS.ID_PE_EVENT_STOP_LINKMIC);
            aEventList.add(PEConst.EVENTS.ID_PE_EVENT_RECV_NOSTREAM);
            aEventList.add(PEConst.EVENTS.ID_PE_EVENT_AV_RENDER_CREATE_RET);
            mMainUser.addObserver(aOnEvent, aEventList);
        }
    }

    /**
     * If the referenced view has been collected, get() yields null and a null parent is passed on.
     */
    public void renderCreateBackground(WeakReference<View> val) {
        if (mMainUser != null) {
            IMultiSubViewRender.SubViewParam createSubViewParam = new IMultiSubViewRender.SubViewParam();
            createSubViewParam.parent = val.get();
            mMainUser.setDescription("render_background_create", createSubViewParam);
        }
    }

    /**
     * Builds a forced, full-screen main render on the given parent. A renderType of zero or below
     * leaves mainWinRenderType at its default; for example, switchParentView passes -1.
     */
    public void renderCreateMainView(WeakReference<View> val, int renderType) {
        if (mMainUser != null) {
            IMultiSubViewRender.SubViewParam createParam = new IMultiSubViewRender.SubViewParam();
            createParam.isMainWinfullScreen = true;
            createParam.parent = val.get();
            createParam.rootViewType = 1;
            createParam.forceCreate = true;
            if (renderType > 0) {
                createParam.mainWinRenderType = renderType;
            }
            mMainUser.setDescription("render_create", createParam);
        }
    }

    /**
     * id and order both take the order argument, so each order value names one subview. The
     * subview is not forced, fills with black, and gets a sub rect from (0,0) to (1,1).
     */
    public void renderCreateSubView(WeakReference<View> subView, int renderType, int order) {
        if (mMainUser != null) {
            IMultiSubViewRender.SubViewParam createParam = new IMultiSubViewRender.SubViewParam();
            createParam.isMainWinfullScreen = false;
            createParam.parent = subView.get();
            createParam.forceCreate = false;
            createParam.id = order;
            createParam.order = order;
            createParam.backgroudColor = Color.BLACK;
            createParam.subRectRatio = new RtcRelaRect(0, 0, 1, 1);
            if (renderType > 0) {
                createParam.subRenderType = renderType;
            }
            mMainUser.setDescription("render_create", createParam);
        }
    }

    public void resumeAudio() {
        enableSpeaker(true);
    }

    public void resumeRender() {
        if (mMainUser != null) {
            mMainUser.setDescription("render_resume", "");
        }
    }

    public void resumeUser() {
        if (mMainUser != null) {
            mMainUser.resume();
        }
    }

    /**
     * Resumes through MediaUser.resume(), the same call as resumeUser, not through a pipeline key.
     */
    public void resumeVideoAndAudio() {
        if (mMainUser != null) {
            mMainUser.resume();
        }
    }

    public void setDescription(String strName, Object aValue) {
        if (mMainUser != null) {
            mMainUser.setDescription(strName, aValue);
        }
    }

    /**
     * A null bitmap returns without touching the render. A recycled bitmap, or a failed
     * BitmapUtils copy, sends null as the background.
     */
    public void setRenderBG(final Bitmap bmp) {
        if (mMainUser != null) {
            if (bmp == null) {
                return;
            }

            LogUtils.getLogger().i(TAG, "setRenderBG  aUser=" + mMainUser);
            Bitmap bgBitmap = null;

            if(bmp != null) {
                LogUtils.getLogger().i(TAG, "setCoverBmp    aCoverBmp config=" + bmp.getConfig() + " isRecycled=" +bmp.isRecycled());
                if(!bmp.isRecycled()) {
                    try {
                        // Exceptions here are logged and swallowed, leaving bgBitmap null.
                        bgBitmap = BitmapUtils.createSaleNewBitmap(bmp);
                    } catch (Exception e) {
                        LogUtils.getLogger().i(TAG, "setCoverBmp  BitmapUtils.CreateSaleNewBitmap e=" + e.getMessage());
                        e.printStackTrace();
                    }
                    if (bgBitmap != null) {
                        LogUtils.getLogger().i(TAG, "setCoverBmp  nBimtap.szie=" + bgBitmap.getWidth()+"X" + bgBitmap.getHeight());
                    }
                }
            }

            mMainUser.setDescription("render_setBG", bgBitmap);
        }
    }

    /**
     * The report tasks start even when no user exists, as long as createDownLoadUser created them
     * earlier.
     */
    public void startUser() {
        if (mMainUser != null) {
            mMainUser.start();
        }

        //启动数据上报定时器
        if (mReportTask != null) {
            mReportTask.start();
        }

        if (mVideoGapReportTask != null) {
            mVideoGapReportTask.start();
        }
    }

    public void stopCanvasBackground() {
        if (mMainUser != null) {
            mMainUser.setDescription("render_background_stop", 0);
        }
    }

    /**
     * Stops the report timers even when no user exists, matching startUser.
     */
    public void stopUser() {
        if (mMainUser != null) {
            mMainUser.stop();
        }

        //停止数据上报定时器
        if (mReportTask != null) {
            mReportTask.stop();
        }

        if (mVideoGapReportTask != null) {
            mVideoGapReportTask.stop();
        }
    }

    /**
     * Destroys the current render, passing null where destroyRender passes "", then rebuilds the
     * main view on the new parent with the default render type. With no user, both steps do
     * nothing.
     */
    public void switchParentView(WeakReference<View> view) {
        if (mMainUser != null) {
            mMainUser.setDescription("render_destroy", null);
        }

        renderCreateMainView(view, -1);
    }
}
