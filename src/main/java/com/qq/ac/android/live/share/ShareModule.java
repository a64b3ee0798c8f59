package com.qq.ac.android.live.share;

import com.tencent.ilive.audiencepages.room.bizmodule.AudShareModule;
import com.tencent.ilive.sharecomponent_interface.ShareComponent;

/**
 * The room's share module (the audience room's share module of the SDK): it makes the room's share component (ShareComponent) on its layer.
 */
public final class ShareModule extends AudShareModule {
    public ShareComponent component;

    @Override
    public void onInflateComponent() {
        super.onInflateComponent();
        component = (ShareComponent) getComponentFactory().getComponent(ShareComponent.class).setRootView(getRootView()).build();
    }
}
