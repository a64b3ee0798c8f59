package com.tencent.ilive.uicomponent.anchorinfocomponent_interface;

/**
 * Stand-in for the live SDK's anchor-information listener (outside SDK, not served), the type the
 * anchor-information component is given.
 */
public interface AnchorInfoCallback {
}
