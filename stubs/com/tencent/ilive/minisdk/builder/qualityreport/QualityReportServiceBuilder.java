/*
 * Builds a quality report service. Each getter returns a new reporter whose methods are empty, so
 * gift and video rate reports are taken and dropped.
 */
package com.tencent.ilive.minisdk.builder.qualityreport;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.qualityreportservice_interface.AudQualityServiceInterface;
import com.tencent.ilivesdk.qualityreportservice_interface.QualityReportServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its quality report service (outside SDK, not served): a
 * plain service with no live server behind it, so its audience reporter sends nothing.
 */
public class QualityReportServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements QualityReportServiceInterface {
        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public AudQualityServiceInterface getAudQualityReporter() {
            return new AudQualityServiceInterface() {
                @Override
                public void reportSendGiftStart(int giftId) {
                }

                @Override
                public void reportSendGiftSuc(int giftId) {
                }

                @Override
                public void reportSendGiftFail(int giftId, int errCode) {
                }
            };
        }

        @Override
        public com.tencent.ilivesdk.qualityreportservice_interface.VideoRateQualityInterface getVideoRateQualityReporter() {
            return new com.tencent.ilivesdk.qualityreportservice_interface.VideoRateQualityInterface() {
                @Override
                public void audCaton(long roomId, long anchorUid, long uid) {
                }

                @Override
                public void audStartNetDetect(long roomId, long anchorUid, long uid) {
                }

                @Override
                public void audSwitchLevel(long roomId, long anchorUid, long uid) {
                }

                @Override
                public void audNetDetectHigher(long roomId, long anchorUid, long uid) {
                }

                @Override
                public void audNetDetectLower(long roomId, long anchorUid, long uid) {
                }
            };
        }
    }
}
