package com.tencent.ilive.changevideoratecomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

/** Stand-in for the live SDK's picture quality component type (outside SDK, not served): set up, and its choice dialog closed. */
public interface ChangeVideoRateComponent extends UIOuter {
    void init(ChangeVideoRateComponentAdapter adapter);

    void hideChangeDialog();
}
