package com.tencent.ilivesdk.qualityreportservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's quality report service type (outside SDK, not served): its audience
 * and picture quality reporters.
 */
public interface QualityReportServiceInterface extends ServiceBaseInterface {
    AudQualityServiceInterface getAudQualityReporter();

    VideoRateQualityInterface getVideoRateQualityReporter();
}
