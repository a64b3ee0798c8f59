package com.qq.ac.android.live.followprompt;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public final class BottomPromptComponentBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        // Each build call creates a new BottomPromptComponentImpl instance.
        return new BottomPromptComponentImpl();
    }
}
