package com.tencent.ilive.changevideoratecomponent_interface.model;

/** Stand-in for the live SDK's picture quality dialog listener (outside SDK, not served): cancelled, a choice clicked, or closed. */
public interface ChangeVideoRateListener {
    void onClickCancel();

    void onClickDataItem(VideoRateItemData item, int position);

    void onDialogDismiss();
}
