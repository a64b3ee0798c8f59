package com.tencent.ilive.popupcomponent_interface;

import android.view.View;

import com.tencent.ilive.uicomponent.UIOuter;

/** Stand-in for the live SDK's "more" pop-up menu component type (outside SDK, not served): its rows' listener, the quality row's wording and the admin's supervision row. */
public interface PopupComponent extends UIOuter {
    void addOnItemClickListener(OnClickItemListener listener);

    void setCurVideoLevel(String wording);

    void showMoreOperateView(View anchorView);

    void dismissPopup();

    void addSuperviseItem();

    void removeSuperviseItem();
}
