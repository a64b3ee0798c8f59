package com.tencent.ilive.minisdk.builder.log;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.log.LogSdkServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its log file service (outside SDK, not served): no
 * log server is here, so nothing is uploaded.
 */
public class LogSdkServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements LogSdkServiceInterface {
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
        public void setUUID(String uuid) {
        }

        @Override
        public void init(android.app.Application application) {
        }

        @Override
        public void upload(String uid) {
        }
    }
}
