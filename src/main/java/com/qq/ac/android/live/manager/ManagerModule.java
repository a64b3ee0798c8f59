package com.qq.ac.android.live.manager;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;

/**
 * The room's manager module: it makes the room's manager component (ManagerComponent) on its layer.
 */
public final class ManagerModule extends RoomBizModule {
    public ManagerComponent component;

    @Override
    public void onInflateComponent() {
        super.onInflateComponent();
        component = (ManagerComponent) getComponentFactory().getComponent(ManagerComponent.class).setRootView(getRootView()).build();
    }
}
