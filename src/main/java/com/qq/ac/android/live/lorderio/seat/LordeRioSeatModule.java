package com.qq.ac.android.live.lorderio.seat;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;

/**
 * The room's fan club seat module: it makes the room's seat component (LordeRioSeatComponent) on its layer.
 */
public final class LordeRioSeatModule extends RoomBizModule {
    public LordeRioSeatComponent component;

    @Override
    public void onInflateComponent() {
        super.onInflateComponent();
        component = (LordeRioSeatComponent) getComponentFactory().getComponent(LordeRioSeatComponent.class).setRootView(getRootView()).build();
    }
}
