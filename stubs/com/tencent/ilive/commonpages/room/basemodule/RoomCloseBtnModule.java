package com.tencent.ilive.commonpages.room.basemodule;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.roomclosecomponent_interface.RoomCloseComponent;

/**
 * Stand-in for the live SDK's room's close button module (outside SDK, not served): it makes the
 * room close component that the host configures on a slot of its own at the top end of its layer,
 * and when the component tells it of a close, it closes the room page (whose exit tells the
 * modules and the host that the room is left).
 */
public class RoomCloseBtnModule extends RoomBizModule {
    @Override
    public void onInflateComponent() {
        super.onInflateComponent();
        ViewStub slot = new ViewStub(getContext());
        ((ViewGroup) getRootView()).addView(slot, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        RoomCloseComponent close = (RoomCloseComponent) getComponentFactory().getComponent(RoomCloseComponent.class)
                .setRootView(slot).build();
        close.setCloseListener(() -> ((Activity) getContext()).finish());
    }
}
