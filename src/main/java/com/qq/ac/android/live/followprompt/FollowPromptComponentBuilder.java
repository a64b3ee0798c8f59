/*
 * Builds the follow prompt component by returning a new FollowPromptComponentImpl on each build
 * call.
 */
package com.qq.ac.android.live.followprompt;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public final class FollowPromptComponentBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new FollowPromptComponentImpl();
    }
}
