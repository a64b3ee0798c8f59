package com.tencent.ilive.pendantcomponent_interface;

import com.tencent.ilive.pendantcomponent_interface.model.PendantBean;
import com.tencent.ilive.uicomponent.UIOuter;

/**
 * Stand-in for the live SDK's pendant component type (outside SDK, not served): a picture or web
 * pendant in its slot, with its size limits, default picture, listener and scroll control.
 */
public interface PendantComponent extends UIOuter {
    void setWebPendantMaxSize(int width, int height);

    void setPicPendantMaxSize(int width, int height);

    void setShowDefaultPic(boolean show, int resId);

    void setPendantScrollControl(PendantWebScrollControl control);

    void setPendantListener(PendantListener listener);

    void showPandant(PendantBean bean);

    void showPandant();

    void hidePandent();

    boolean currentVisible();

    void hideHalfWebViewDialog();

    void hideWebContainerView(boolean hide);

    void updateWebPendantData(PendantBean bean);

    /** Whether a web pendant's scrolling stops the room's pages from scrolling. */
    interface PendantWebScrollControl {
        void onScroll(boolean scrollForbidden);
    }
}
