/*
 * Builds a broadcast service that ignores init; its word compliance check only reports a "no live
 * server" error to the emitter.
 */
package com.tencent.ilive.minisdk.builder.livebroadcast;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.livebroadcastserviceinterface.LiveBroadcastServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its live broadcast service (outside SDK, not served): a
 * plain service with no live server behind it.
 */
public class LiveBroadcastServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements LiveBroadcastServiceInterface {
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
        public void init(com.tencent.ilivesdk.livebroadcastserviceinterface.LiveBroadcastServiceAdapter serviceAdapter) {
        }

        @Override
        public h.b.l_2<com.tencent.ilivesdk.livebroadcastserviceinterface.bean.LiveWordComplianceResponse> checkLiveWordCompliance(java.util.List<String> words) {
            return h.b.l_2.b(emitter -> emitter.onError(new Throwable("no live server")));
        }
    }
}
