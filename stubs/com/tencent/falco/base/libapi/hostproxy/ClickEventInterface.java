package com.tencent.falco.base.libapi.hostproxy;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the live SDK's clicks handed to the host (outside SDK, not served): true when the host took the click. */
public interface ClickEventInterface {
    boolean onClickMiniCardAvatar(long uid);

    boolean onClickRoomAudienceList(Context context);

    boolean onLivePrepareBackPressed(Activity activity);

    void onClickCancelAuthFloatPermission();

    void onClickLiveOverClose(Activity activity);
}
