/*
 * Factory the component system calls, creating a new RewardStoneComponentImpl on each build.
 */
package com.qq.ac.android.live.rewardstone;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public final class RewardStoneComponentImplBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new RewardStoneComponentImpl();
    }
}
