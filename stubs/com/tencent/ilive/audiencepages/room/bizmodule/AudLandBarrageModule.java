package com.tencent.ilive.audiencepages.room.bizmodule;

import android.view.View;

import com.tencent.ilive.commonpages.room.basemodule.LandBarrageModuleBase;

/**
 * Stand-in for the live SDK's landscape audience barrage module (outside SDK, not served): the
 * barrage shows in landscape; the plain room page has no barrage slots.
 */
public class AudLandBarrageModule extends LandBarrageModuleBase {
    @Override
    public boolean isBarrageViewVisible() {
        return landscape;
    }

    @Override
    public int getSwitchSlotId() {
        return View.NO_ID;
    }

    @Override
    public int getViewSlotId() {
        return View.NO_ID;
    }
}
