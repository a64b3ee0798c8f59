/*
 * Shows the end-of-live page for a viewer in the live_over_slot stub, with a bottom back button.
 * Page exposure and back-button clicks go to data reporting. Both reports send the same room and
 * anchor fields, with appid_anchor derived from the anchor's initial client type and the passed
 * value in zt_int1.
 */
package com.tencent.ilive.audiencepages.room.bizmodule;

import android.content.Context;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.utils.LiveClientTypeUtil;
import com.tencent.ilive.audience.R;
import com.tencent.ilive.commonpages.room.basemodule.BaseLiveOverModule;

public class AudLiveOverModule extends BaseLiveOverModule {

    @Override
    public int getViewSlotId() {
        return R.id.live_over_slot;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        showBottomBackBtn(true);
        // The close click is reported only when source is set, with source.value as zt_int1.
        setOnCloseListener(new BaseLiveOverModule.LiveOverCloseListener() {
            @Override
            public void onCloseClick() {
                if (source != null) {
                    reportCloseClick(source.value);
                }
            }
        });
    }

    // 曝光
    @Override
    public void reportLiveOverShow(int value) {
        // Overrides the base exposure hook. It reads live, room and anchor info without null
        // checks, so all three must be set before the page is shown.
        getRoomEngine().getService(DataReportInterface.class).newTask()
                .setPage("complete_page")
                .setPageDesc("结束页")
                .setModule("completeness")
                .setModuleDesc("结束页")
                .setActType("view")
                .setActTypeDesc("结束页曝光一次")
                .addKeyValue("room_type", roomBizContext.mLiveInfo.roomInfo.roomType)
                .addKeyValue("room_mode", 0)
                .addKeyValue("state", 4)
                .addKeyValue("appid_anchor",
                        LiveClientTypeUtil.getAppIdFromClientType(roomBizContext.mLiveInfo.anchorInfo.initialClientType))
                .addKeyValue("anchor", roomBizContext.mLiveInfo.anchorInfo.uid)
                .addKeyValue("roomid", roomBizContext.mLiveInfo.roomInfo.roomId)
                .addKeyValue("program_id", roomBizContext.mLiveInfo.roomInfo.programId)
                .addKeyValue("zt_int1", value)
                .send();
    }

    // 点击
    private void reportCloseClick(int value) {
        // Sends the same fields as the exposure report, but under module back_button with act type
        // click.
        getRoomEngine().getService(DataReportInterface.class).newTask()
                .setPage("complete_page")
                .setPageDesc("结束页")
                .setModule("back_button")
                .setModuleDesc("返回首页按钮")
                .setActType("click")
                .setActTypeDesc("返回首页按钮点击一次")
                .addKeyValue("room_type", roomBizContext.mLiveInfo.roomInfo.roomType)
                .addKeyValue("room_mode", 0)
                .addKeyValue("state", 4)
                .addKeyValue("appid_anchor",
                        LiveClientTypeUtil.getAppIdFromClientType(roomBizContext.mLiveInfo.anchorInfo.initialClientType))
                .addKeyValue("anchor", roomBizContext.mLiveInfo.anchorInfo.uid)
                .addKeyValue("roomid", roomBizContext.mLiveInfo.roomInfo.roomId)
                .addKeyValue("program_id", roomBizContext.mLiveInfo.roomInfo.programId)
                .addKeyValue("zt_int1", value)
                .send();
    }

}
