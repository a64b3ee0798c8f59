/*
 * Base room module for switching video clarity. On room entry it fetches the config and
 * quality-report services from the room engine. It also builds the clarity component over the
 * room's root view and gives it the engine's logger. mDataList holds the clarity items, with index
 * 0 read as the high level and the last index as the low level. The toast helpers post their work
 * to the UI thread.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.content.Context;
import android.widget.Toast;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.changevideoratecomponent_interface.ChangeVideoRateComponent;
import com.tencent.ilive.changevideoratecomponent_interface.ChangeVideoRateComponentAdapter;
import com.tencent.ilive.changevideoratecomponent_interface.model.VideoRateItemData;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilivesdk.changevideorateservice_interface.ChangeVideoRateServiceInterface;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.qualityreportservice_interface.QualityReportServiceInterface;

import java.util.ArrayList;

// 清晰度修改
public class BaseChangeVideoRateModule extends RoomBizModule implements ThreadCenter.HandlerKeyable {
    public LiveConfigServiceInterface mConfigInterface;
    public ChangeVideoRateComponent mChangeVideoRateComponent;
    public ChangeVideoRateServiceInterface mChangeVideoRateService;
    public QualityReportServiceInterface qualityReportServiceInterface;
    public ArrayList<VideoRateItemData> mDataList = new ArrayList<>();
    public VideoRateItemData mCurItem;
    public boolean userHasSelected = false;  // 用户是否手动切换过画质

    /**
     * Throws IndexOutOfBoundsException when mDataList is empty, so the list must be filled before
     * this is called.
     */
    public VideoRateItemData getHighLevelItem() {
        return mDataList.get(0);
    }

    /**
     * With an empty list the index is -1 and this throws; with one item it returns the same item
     * as getHighLevelItem.
     */
    public VideoRateItemData getLowLevelItem() {
        return mDataList.get(mDataList.size() - 1);
    }

    @Override
    public void onCreate(Context activity) {
        super.onCreate(activity);
    }

    @Override
    public void onEnterRoom(boolean success) {
        super.onEnterRoom(success);
        mConfigInterface = getRoomEngine().getService(LiveConfigServiceInterface.class);

        // The component exists only after this step, so it is null before room entry; onPlayOver
        // checks for that.
        mChangeVideoRateComponent = (ChangeVideoRateComponent) getComponentFactory().getComponent(ChangeVideoRateComponent.class)
                .setRootView(getRootView())
                .build();
        mChangeVideoRateComponent.init(new ChangeVideoRateComponentAdapter() {
            @Override
            public LogInterface getLogger(){
                return getRoomEngine().getService(LogInterface.class);
            }
        });
        // This and the other service fields stay null until onEnterRoom runs.
        qualityReportServiceInterface = getRoomEngine().getService(QualityReportServiceInterface.class);
    }

    @Override
    public void onPlayOver(){
        super.onPlayOver();
        if(mChangeVideoRateComponent!=null) {
            mChangeVideoRateComponent.hideChangeDialog();
        }
    }

    public void showDebugToast(final String wording) {
        final AppGeneralInfoService pAppGeneralInfoService = getRoomEngine().getService(AppGeneralInfoService.class);
        // Shows the toast only when the app info service reports a debug build, prefixed with
        // "Debug: ".
        if(pAppGeneralInfoService.isDebug()) {
            ThreadCenter.postDefaultUITask(new Runnable() {
                @Override
                public void run() {
                    getRoomEngine().getService(ToastInterface.class).showToast("Debug: " + wording, Toast.LENGTH_SHORT);
                }
            });
        }
    }

    public void showFormalToast(final String wording, final int time) {
        // Posting to the UI thread lets callers use this from any thread; time is passed
        // unchanged, e.g. Toast.LENGTH_SHORT.
        ThreadCenter.postDefaultUITask(new Runnable() {
            @Override
            public void run() {
                getRoomEngine().getService(ToastInterface.class).showToast(wording, time);
                    }
                });
    }
}
