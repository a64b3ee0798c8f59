package com.qq.ac.android.live.linkmic;

import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.base.component.BaseComponentBuilder;

/**
 * Makes the room's link-mic view with the live engine's toast service.
 */
public final class LinkMicComponentBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new LinkMicComponentImpl(getLiveAccessor().getService(ToastInterface.class));
    }
}
