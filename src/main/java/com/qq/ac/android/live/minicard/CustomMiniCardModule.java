package com.qq.ac.android.live.minicard;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardComponent;

/**
 * The room's mini card module: it makes the room's mini card component (MiniCardComponent) on its layer.
 */
public final class CustomMiniCardModule extends RoomBizModule {
    public MiniCardComponent component;

    @Override
    public void onInflateComponent() {
        super.onInflateComponent();
        component = (MiniCardComponent) getComponentFactory().getComponent(MiniCardComponent.class).setRootView(getRootView()).build();
    }
}
