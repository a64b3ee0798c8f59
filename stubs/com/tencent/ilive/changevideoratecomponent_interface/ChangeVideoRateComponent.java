package com.tencent.ilive.changevideoratecomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

/** Stand-in for the live SDK's picture quality component type (outside SDK, not served): set up, its choices and their
 * listener, and its choice dialog shown, refreshed and closed. */
public interface ChangeVideoRateComponent extends UIOuter {
    void init(ChangeVideoRateComponentAdapter adapter);

    void hideChangeDialog();

    void showChangeDialog();

    void setVideoRateList(java.util.ArrayList<com.tencent.ilive.changevideoratecomponent_interface.model.VideoRateItemData> list);

    void setChangeVideoRateListener(com.tencent.ilive.changevideoratecomponent_interface.model.ChangeVideoRateListener listener);

    void notifyDataChange();
}
