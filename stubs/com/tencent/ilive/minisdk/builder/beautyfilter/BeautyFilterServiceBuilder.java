package com.tencent.ilive.minisdk.builder.beautyfilter;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.beautyfilterservice_interface.BeautyFilterServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its beauty filter service (outside SDK, not served): a
 * plain service with no live server behind it.
 */
public class BeautyFilterServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements BeautyFilterServiceInterface {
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
        public com.tencent.falco.base.libapi.beautyfilter.BeautyFilterInterface getBeautyFilter() {
            return null;
        }

        @Override
        public com.tencent.falco.base.libapi.beautyfilter.BeautyFilterSDKInitInterface getBeautyFilterInit() {
            return null;
        }
    }
}
