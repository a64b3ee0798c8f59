package com.tencent.intervideo.nowproxy;

/**
 * Stand-in for the live-room proxy SDK's share base (outside SDK, not served): what a share from a
 * live room hands the host.
 */
public abstract class BaseCustomziedShare {
    public static class ShareData {
        public String imageUrl;
        public String targetUrl;
        public String anchorname;
    }
}
