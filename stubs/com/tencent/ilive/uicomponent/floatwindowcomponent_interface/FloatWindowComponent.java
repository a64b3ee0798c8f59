package com.tencent.ilive.uicomponent.floatwindowcomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

/** Stand-in for the live SDK's float window component type (outside SDK, not served): the host configures its builder. */
public interface FloatWindowComponent extends UIOuter {
}
