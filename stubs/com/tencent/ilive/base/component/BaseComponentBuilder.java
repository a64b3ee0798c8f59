package com.tencent.ilive.base.component;

import android.view.View;

/**
 * Stand-in for the live SDK's component maker (outside SDK, not served): a builder makes one
 * component; the page's component factory gives it the root view the component is created on.
 */
public abstract class BaseComponentBuilder {
    protected View rootView;

    public BaseComponentBuilder setRootView(View rootView) {
        this.rootView = rootView;
        return this;
    }

    public abstract Object build();
}
