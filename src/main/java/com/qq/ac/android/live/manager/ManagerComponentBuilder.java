package com.qq.ac.android.live.manager;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.uicomponent.UIBaseComponent;

/**
 * Each build makes a new, plain manager component: nothing in the tree calls a member of it.
 */
public final class ManagerComponentBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new Component();
    }

    static final class Component extends UIBaseComponent implements ManagerComponent {
    }
}
