package com.qq.ac.android.live.liveover;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.liveovercomponent_interface.LiveOverComponent;

/**
 * Each build makes a new, plain live-over component: nothing in the tree calls a member of it.
 */
public final class LiveOverComponentBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new Component();
    }

    static final class Component extends UIBaseComponent implements LiveOverComponent {
    }
}
