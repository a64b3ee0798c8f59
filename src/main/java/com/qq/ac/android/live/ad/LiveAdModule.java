package com.qq.ac.android.live.ad;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;

/**
 * The room's ad module: it makes the room's ad component (LiveAdComponent) on its layer.
 */
public final class LiveAdModule extends RoomBizModule {
    public LiveAdComponent component;

    @Override
    public void onInflateComponent() {
        super.onInflateComponent();
        component = (LiveAdComponent) getComponentFactory().getComponent(LiveAdComponent.class).setRootView(getRootView()).build();
    }
}
