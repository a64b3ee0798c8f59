package com.tencent.ilive.minisdk.builder.linkmic;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicBizServiceInterface;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicUserNative;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its link mic biz service (outside SDK, not served): a
 * plain service with no live server behind it: no one links the mic (type 0, an empty list), it keeps the state
 * listeners and answers an application or a signature request with an error.
 */
public class LinkMicBizServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements LinkMicBizServiceInterface {
        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
        }

        final java.util.List<com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicStateListener> listeners = new java.util.ArrayList<>();

        @Override
        public void addLinkMicStateListener(com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicStateListener listener) {
            listeners.add(listener);
        }

        @Override
        public void applyLinkMic(int type, com.tencent.ilivesdk.linkmicbizserviceinterface.ApplyLinkMicCallback callback) {
            callback.onApplyLinkMicError(-1, "no live server");
        }

        @Override
        public void requestLinkMicUserInfo(long roomId, String linkMicId, com.tencent.ilivesdk.linkmicbizserviceinterface.RequestLinkMicSigCallback callback) {
            callback.onFail(-1, "no live server");
        }

        @Override
        public int getCurrentLinkMicType() {
            return 0;
        }

        @Override
        public java.util.List<LinkMicUserNative> getCurrentLinkMicList() {
            return new java.util.ArrayList<>();
        }

        @Override
        public void requestLinkMicState(long anchorUid) {
        }

        @Override
        public com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicLinkingState getLinkingState() {
            return com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicLinkingState.IDLE;
        }
    }
}
