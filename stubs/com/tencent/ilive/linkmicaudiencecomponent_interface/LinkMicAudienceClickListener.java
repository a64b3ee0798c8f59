package com.tencent.ilive.linkmicaudiencecomponent_interface;

/** Stand-in for the live SDK's audience link-mic click listener (outside SDK, not served): start or stop linking. */
public interface LinkMicAudienceClickListener {
    void onclick(ClickType type);

    enum ClickType {
        STATR_LINK, STOP_LINK
    }
}
