/*
 * Host-side click callbacks for the live SDK: the three boolean callbacks all return false and do
 * nothing else, and closing the live-over page is ignored. Only cancelling float-window
 * authorization has an effect, which is to turn the float window off through LiveManager.instance.
 */
package com.qq.ac.android.live.hostproxy;

import android.app.Activity;
import android.content.Context;

import com.qq.ac.android.live.LiveManager;
import com.tencent.falco.base.libapi.hostproxy.ClickEventInterface;

public final class HostProxyServiceImpl$clickEventInterface$1 implements ClickEventInterface {
    @Override
    public boolean onClickMiniCardAvatar(long uid) {
        return false;
    }

    @Override
    public boolean onClickRoomAudienceList(Context context) {
        return false;
    }

    @Override
    public boolean onLivePrepareBackPressed(Activity activity) {
        return false;
    }

    @Override
    public void onClickCancelAuthFloatPermission() {
        LiveManager.instance.setFloatWindowEnabled(false);
    }

    @Override
    public void onClickLiveOverClose(Activity activity) {
    }
}
