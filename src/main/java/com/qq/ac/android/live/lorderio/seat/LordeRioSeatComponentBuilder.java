package com.qq.ac.android.live.lorderio.seat;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public final class LordeRioSeatComponentBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        // Each build call creates a new LordeRioSeatComponentImpl instance.
        return new LordeRioSeatComponentImpl();
    }
}
