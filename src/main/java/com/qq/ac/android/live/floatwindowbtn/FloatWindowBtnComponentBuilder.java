package com.qq.ac.android.live.floatwindowbtn;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public final class FloatWindowBtnComponentBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        // Each build call creates a new FloatWindowBtnComponentImpl instance.
        return new FloatWindowBtnComponentImpl();
    }
}
