package com.tencent.intervideo.nowproxy;

/**
 * Stand-in for the live-room proxy SDK's host hooks' parts (outside SDK, not served): the share
 * menu's channels and the answer path of a web page the host opens for the SDK.
 */
public interface CustomizedInterface {
    /** The share targets a live room's share menu offers. */
    class ShareMenuList {
        private int value;

        /** Offers every target (the four share channel bits, 0x08 to 0x40). */
        public ShareMenuList showAll() {
            value = 0x08 | 0x10 | 0x20 | 0x40;
            return this;
        }
    }

    /** Takes a scheme the host's web page calls back to the SDK with. */
    interface WebCallHandler {
        boolean onCallScheme(String url);
    }
}
