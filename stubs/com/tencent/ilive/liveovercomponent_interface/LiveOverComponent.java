package com.tencent.ilive.liveovercomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

/** Stand-in for the live SDK's live-over component type (outside SDK, not served): the host configures its builder. */
public interface LiveOverComponent extends UIOuter {
}
