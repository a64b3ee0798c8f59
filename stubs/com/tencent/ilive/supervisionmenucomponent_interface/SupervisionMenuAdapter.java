package com.tencent.ilive.supervisionmenucomponent_interface;

import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.supervisionmenucomponent_interface.widget.TargetUserInfo;

/** Stand-in for the live SDK's supervision menu adapter (outside SDK, not served): the menu's look-up of its user, its log and image loader, from the host. */
public interface SupervisionMenuAdapter {
    void QueryTargetUserInfo(long uid, OnQueryTargetUserInfoCallback callback);

    LogInterface getLogger();

    ImageLoaderInterface getImageLoader();

    interface OnQueryTargetUserInfoCallback {
        void onFail(boolean isTimeOut, int errCode, String errMsg);

        void onSuccess(TargetUserInfo info);
    }
}
