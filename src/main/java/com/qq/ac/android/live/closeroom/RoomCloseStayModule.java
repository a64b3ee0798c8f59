/*
 * Room module that owns the stay layer. During inflation it builds the component against the
 * close_room_stay view. Between onCreateView and onDestroyView it is registered on the default
 * EventBus, and each RoomCloseStayEvent is handled on the main thread. A back press hides the
 * layer before the normal handling runs.
 */
package com.qq.ac.android.live.closeroom;

import com.qq.ac.android.live.R;
import com.qq.ac.android.live.eventbus.RoomCloseStayEvent;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播关播停留层Module
 */
public final class RoomCloseStayModule extends RoomBizModule {

    public RoomCloseStayComponent closeStayComponent;

    @Override
    public void onInflateComponent() {
        super.onInflateComponent();
        closeStayComponent = (RoomCloseStayComponent) getComponentFactory().getComponent(RoomCloseStayComponent.class)
                .setRootView(getRootView().findViewById(R.id.close_room_stay)).build();
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        if (closeStayComponent != null) {
            closeStayComponent.hide();
        }
        // Hiding does not consume the back press; the superclass result still decides whether it
        // is handled.
        return super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRoomCloseStayEvent(RoomCloseStayEvent event) {
        // Events that arrive while the module is not visible to the user are dropped, not queued
        // for later.
        if (isUserVisibleHint) {
            if (closeStayComponent != null) {
                closeStayComponent.show();
            }
        }
    }



}
