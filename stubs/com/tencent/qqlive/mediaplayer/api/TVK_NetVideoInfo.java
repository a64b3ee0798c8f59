// Stand-in for the video player SDK's network video info (outside code, not served): only its
// recommendation entry, which the controller's reopen callback hands over.
package com.tencent.qqlive.mediaplayer.api;

public class TVK_NetVideoInfo {
    public static class RecommadInfo {
    }
}
