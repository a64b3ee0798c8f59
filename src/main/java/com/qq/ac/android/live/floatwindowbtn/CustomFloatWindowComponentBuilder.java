package com.qq.ac.android.live.floatwindowbtn;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.floatwindowcomponent_interface.FloatWindowComponent;

/**
 * Each build makes a new, plain float window component: nothing in the tree calls a member of it.
 */
public final class CustomFloatWindowComponentBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new Component();
    }

    static final class Component extends UIBaseComponent implements FloatWindowComponent {
    }
}
