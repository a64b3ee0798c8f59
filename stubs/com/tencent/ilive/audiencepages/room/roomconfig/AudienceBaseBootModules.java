package com.tencent.ilive.audiencepages.room.roomconfig;

import com.tencent.ilive.base.bizmodule.BizModuleBaseAdapter;
import com.tencent.ilive.base.bizmodule.BootBizModules;

/**
 * Stand-in for the live SDK's base of the audience room's module set (outside SDK, not served): the
 * hooks a set fills (its views' ids, the screen orientation, the modules of each layer, an adapter
 * of its modules).
 */
public abstract class AudienceBaseBootModules extends BootBizModules {
    public abstract int getPortraitViewId();

    public abstract int getLandscapeViewId();

    public abstract int getScreenOrientation();

    public abstract void onCreateTopBizModules();

    public abstract void onCreateBottomBizModules();

    public abstract void onCreateNormalBizModules();

    public abstract void onCreateNormalBizModules(boolean isLandscape);

    public abstract BizModuleBaseAdapter getBizModuleAdapter();
}
