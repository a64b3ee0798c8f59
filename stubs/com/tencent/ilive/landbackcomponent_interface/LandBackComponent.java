package com.tencent.ilive.landbackcomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

/** Stand-in for the live SDK's landscape back button component type (outside SDK, not served): its adapter, its tap listener and whether it shows. */
public interface LandBackComponent extends UIOuter {
    void init(LandBackComponentAdapter adapter);

    void setListener(OnBackClickListener listener);

    void setSwitchButtonEnable(boolean isEnable);
}
