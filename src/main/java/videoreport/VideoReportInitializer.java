/*
 * Sets up the report module at app start and pushes user-level public parameters into it.
 * startReport builds a DT component from DtParamProvider and DtEventReporter, turns on player, web
 * view, seek and speed-ratio reporting, and then applies the default configuration.
 * setCommonParams copies fields from a BeaconInitBean into public params.
 */
package videoreport;

import android.app.Application;
import android.text.TextUtils;

import com.qq.ac.android.report.bean.BeaconInitBean;
import com.tencent.qqlive.module.videoreport.Configuration;
import com.tencent.qqlive.module.videoreport.IVideoReportComponent;
import com.tencent.qqlive.module.videoreport.VideoReport;
import com.tencent.qqlive.module.videoreport.dtreport.DTReportComponent;

public class VideoReportInitializer {
    /**
     * Audio and app duration reporting both use a heartbeat interval of 60 and a time pin of 5.
     * Debug and independent page-out are off.
     */
    private static IVideoReportComponent buildReportComponent() {
        return DTReportComponent.builder(new DtParamProvider())
                .enableDebug(false)
                .independentPageOut(false)
                .elementFormatMode(1)
                .dtReport(new DtEventReporter())
                .audioTimeReportHeartBeatInterval(60)
                .audioTimePinInterval(5)
                .appTimeReportHeartBeatInterval(60)
                .appTimeReportTimePinInterval(5)
                .build();
    }

    public static void startReport(Application application) {
        VideoReport.startWithComponent(application, buildReportComponent());
        VideoReport.supportPlayerReport(true);
        VideoReport.supportWebViewReport(true);
        VideoReport.supportSeekReport(true);
        VideoReport.supportSpeedRatioReport(true);
        VideoReport.startWithConfiguration(application, Configuration.getDefault());

    }

    public static void setCommonParams(BeaconInitBean bean) {
        VideoReport.setPublicParam("faked_uin", bean.getFakedUin());
        VideoReport.setPublicParam("gender", String.valueOf(bean.getGender()));
        VideoReport.setPublicParam("call_adtag", bean.getCallAdtag());
        VideoReport.setPublicParam("mod", bean.getMod());
        // Flags are sent as strings. is_first_active uses 2 for true and 1 for false, while
        // is_ac_vip and is_vip use 1 and 0.
        VideoReport.setPublicParam("is_first_active", bean.isFirstActive() ? "2" : "1");
        VideoReport.setPublicParam("is_ac_vip", bean.isAcVip() ? "1" : "0");
        VideoReport.setPublicParam("user_state", String.valueOf(bean.getUserState()));
        // is_vip and vuserid are skipped when null, and ad_id when null or empty, so this call
        // does not set those keys in those cases.
        if (bean.isVip() != null) {
            VideoReport.setPublicParam("is_vip", bean.isVip() ? "1" : "0");
        }
        if (bean.getVUserId() != null) {
            VideoReport.setPublicParam("vuserid", bean.getVUserId());
        }
        String adId = bean.getAdId();
        if (!TextUtils.isEmpty(adId)) {
            VideoReport.setPublicParam("ad_id", adId);
        }

    }
}
