package com.qq.ac.android.live.ad;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.uicomponent.UIBaseComponent;

/**
 * Each build makes a new, plain ad component: nothing in the tree calls a member of it.
 */
public final class LiveAdComponentBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new Component();
    }

    static final class Component extends UIBaseComponent implements LiveAdComponent {
    }
}
