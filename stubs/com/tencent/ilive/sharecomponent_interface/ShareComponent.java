package com.tencent.ilive.sharecomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

/** Stand-in for the live SDK's share component type (outside SDK, not served): the host configures its builder. */
public interface ShareComponent extends UIOuter {
}
