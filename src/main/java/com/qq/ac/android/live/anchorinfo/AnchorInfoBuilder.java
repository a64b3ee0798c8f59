package com.qq.ac.android.live.anchorinfo;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.uicomponent.UIBaseComponent;

/**
 * Each build makes a new, plain anchor info component: nothing in the tree calls a member of it.
 */
public final class AnchorInfoBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new Component();
    }

    static final class Component extends UIBaseComponent implements CustomAnchorInfoComponent {
    }
}
