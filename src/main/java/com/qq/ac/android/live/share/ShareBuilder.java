package com.qq.ac.android.live.share;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.sharecomponent_interface.ShareComponent;

/**
 * Each build makes a new, plain share component: nothing in the tree calls a member of it.
 */
public final class ShareBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new Component();
    }

    static final class Component extends UIBaseComponent implements ShareComponent {
    }
}
