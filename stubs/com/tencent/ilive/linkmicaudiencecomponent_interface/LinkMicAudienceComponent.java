package com.tencent.ilive.linkmicaudiencecomponent_interface;

import android.view.ViewGroup;

import com.tencent.ilive.uicomponent.UIOuter;

/** Stand-in for the live SDK's audience link-mic component type (outside SDK, not served): its click listener and the small window the user's picture goes in. */
public interface LinkMicAudienceComponent extends UIOuter {
    void addLinkMicClickListener(LinkMicAudienceClickListener listener);

    ViewGroup getLinkSmallWindowLayout();
}
