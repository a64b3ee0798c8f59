package com.qq.ac.android.live.lorderio.seat;

import com.qq.ac.android.R;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;

/**
 * The room's fan club seat module: it makes the room's seat component (LordeRioSeatComponent) in its
 * layer's seat slot.
 */
public final class LordeRioSeatModule extends RoomBizModule {
    public LordeRioSeatComponent component;

    @Override
    public void onInflateComponent() {
        super.onInflateComponent();
        component = (LordeRioSeatComponent) getComponentFactory().getComponent(LordeRioSeatComponent.class).setRootView(getRootView().findViewById(R.id.fan_club_seat_slot)).build();
    }
}
