package com.qq.ac.android.live.anchorinfo;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;

/**
 * The room's anchor info module: it makes the room's anchor info component (CustomAnchorInfoComponent) on its layer.
 */
public final class AnchorInfoModule extends RoomBizModule {
    public CustomAnchorInfoComponent component;

    @Override
    public void onInflateComponent() {
        super.onInflateComponent();
        component = (CustomAnchorInfoComponent) getComponentFactory().getComponent(CustomAnchorInfoComponent.class).setRootView(getRootView()).build();
    }
}
