package com.qq.ac.android.live.gift;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;

/**
 * The gift panel's reports, sent through the room's data report service that the panel is given
 * when it is created (none before: nothing is sent).
 */
public final class DataReport {
    private static DataReportInterface dataReport;

    private DataReport() {
    }

    public static void setDataReport(DataReportInterface report) {
        dataReport = report;
    }

    public static void reportCloseBag() {
        send("gift_panel", "礼物面板", "close_bag", "关闭背包");
    }

    public static void reportChargeClick() {
        send("gift_panel", "礼物面板", "charge_click", "点击充值");
    }

    private static void send(String module, String moduleDesc, String actType, String actTypeDesc) {
        if (dataReport == null) {
            return;
        }
        dataReport.newTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setModule(module)
                .setModuleDesc(moduleDesc)
                .setActType(actType)
                .setActTypeDesc(actTypeDesc)
                .send();
    }
}
