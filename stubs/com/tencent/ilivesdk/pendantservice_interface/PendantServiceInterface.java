package com.tencent.ilivesdk.pendantservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's pendant service type (outside SDK, not served): the room's
 * pendants fetched, and listeners of pendants and web pendant data pushed to each slot.
 */
public interface PendantServiceInterface extends ServiceBaseInterface {
    void addPendantPushListener(int viewId, PendantPushListener listener);

    void removePendantPushListener(PendantPushListener listener);

    void addPendantWebPushListener(int viewId, PendantWebDataCallBack callback);

    void addFetchPendantInfoListener(PendantInfoCallBack callback);

    void removeFetchPendantInfoListener(PendantInfoCallBack callback);

    void startFetchPendantInfo();

    interface PendantPushListener {
        void onPendantPush(long pendantId, com.tencent.ilivesdk.pendantservice_interface.model.PendantServiceBean bean);
    }

    interface PendantWebDataCallBack {
        void onRecv(long pendantId, com.tencent.ilivesdk.pendantservice_interface.model.PushWebPendantDataBean bean);
    }

    interface PendantInfoCallBack {
        void onError(boolean isTimeout, int errCode, String errMsg);

        void onRecv(java.util.ArrayList<com.tencent.ilivesdk.pendantservice_interface.model.PendantServiceBean> beans);
    }
}
