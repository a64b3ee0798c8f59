package com.tencent.ilive.roomadminlistcomponent_interface;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;

/** Stand-in for the live SDK's room admin list adapter type (outside SDK, not served): what the host gives the list (an admin's picture address, the picture loader, log, toasts and reports, and taking a viewer's admin role away). */
public interface RoomAdminListAdapter {
    String getUserLogoUrl(String headUrl, String headKey, int size);

    ImageLoaderInterface getImageLoader();

    LogInterface getLogger();

    ToastInterface getToast();

    DataReportInterface getReporter();

    void cancelCurrentRoomAdmin(long uid, CancelAdminCallback callback);

    interface CancelAdminCallback {
        void onFail(boolean isNoSupported, int errCode, String errMsg);

        void onSuccess(long uid, long time);
    }
}
