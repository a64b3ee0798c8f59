package com.tencent.ilive.base.page;

/** Stand-in for the live SDK's page kinds (outside SDK, not served): the host configures the audience room page. */
public enum PageType {
    LIVE_ROOM_AUDIENCE(1);

    public final int value;

    PageType(int value) {
        this.value = value;
    }
}
