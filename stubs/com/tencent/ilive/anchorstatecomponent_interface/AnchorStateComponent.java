package com.tencent.ilive.anchorstatecomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

/** Stand-in for the live SDK's anchor-state component type (outside SDK, not served): a notice over the player, with its background colour. */
public interface AnchorStateComponent extends UIOuter {
    void showAnchorStateView(String text);

    void showAnchorStateBg(String color);

    void hideAnchorStateView();
}
