package com.tencent.ilive.minisdk.builder.linkmic;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.linkmicavservice_interface.LinkMicAvServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its link mic av service (outside SDK, not served): a
 * plain service with no live server or camera behind it: it keeps the link whose upload started
 * until it stops.
 */
public class LinkMicAvServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements LinkMicAvServiceInterface {
        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
        }

        com.tencent.ilivesdk.linkmicavservice_interface.LinkMicAvInfo uploading;

        @Override
        public void startUpload(com.tencent.ilivesdk.linkmicavservice_interface.LinkMicAvInfo info, android.view.ViewGroup root) {
            uploading = info;
        }

        @Override
        public void stopLinkMicAv(com.tencent.ilivesdk.linkmicavservice_interface.LinkMicAvInfo info) {
            if (uploading == info) {
                uploading = null;
            }
        }
    }
}
