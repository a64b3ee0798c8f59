package com.tencent.ilive.minisdk.builder.changevideorate;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.changevideorateservice_interface.ChangeVideoRateServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its change video rate service (outside SDK, not served): a
 * plain service with no live server behind it: it keeps the speed test's and the level push's
 * listeners; no speed test runs and no level is pushed.
 */
public class ChangeVideoRateServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements ChangeVideoRateServiceInterface {
        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
        }

        com.tencent.ilivesdk.changevideorateservice_interface.model.AudNetworkDetectListener detecting;
        com.tencent.ilivesdk.changevideorateservice_interface.model.VideoRateServiceListener pushListener;

        @Override
        public void doAudNetWorkDetection(int[] bitrates, com.tencent.ilivesdk.changevideorateservice_interface.model.AudNetworkDetectListener listener) {
            detecting = listener;
        }

        @Override
        public void stopAudNetWordDetection() {
            detecting = null;
        }

        @Override
        public void setVideoRateServiceListener(com.tencent.ilivesdk.changevideorateservice_interface.model.VideoRateServiceListener listener) {
            pushListener = listener;
        }
    }
}
