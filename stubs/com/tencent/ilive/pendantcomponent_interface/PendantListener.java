package com.tencent.ilive.pendantcomponent_interface;

/** Stand-in for the live SDK's pendant listener (outside SDK, not served): a pendant shown (with its height) or hidden. */
public interface PendantListener {
    void onPendantShow(int height);

    void onPendantHide();
}
