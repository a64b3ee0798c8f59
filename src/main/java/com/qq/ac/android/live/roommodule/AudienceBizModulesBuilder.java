package com.qq.ac.android.live.roommodule;

import com.tencent.ilive.base.bizmodule.BizModulesBuilder;
import com.tencent.ilive.base.bizmodule.BootBizModules;

/**
 * Makes the audience room's module set for the live SDK's audience room page.
 */
public final class AudienceBizModulesBuilder implements BizModulesBuilder {
    @Override
    public BootBizModules build() {
        return new AudienceRoomBizModules();
    }
}
