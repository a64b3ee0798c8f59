package com.tencent.ilivesdk.changevideorateservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's change video rate service type (outside SDK, not served): the
 * network speed test and the listener of pushed picture levels.
 */
public interface ChangeVideoRateServiceInterface extends ServiceBaseInterface {
    void doAudNetWorkDetection(int[] bitrates, com.tencent.ilivesdk.changevideorateservice_interface.model.AudNetworkDetectListener listener);

    void stopAudNetWordDetection();

    void setVideoRateServiceListener(com.tencent.ilivesdk.changevideorateservice_interface.model.VideoRateServiceListener listener);
}
