package com.tencent.intervideo.nowproxy;

import android.os.Bundle;

/**
 * Stand-in for the live-room proxy SDK's web-page hook (outside SDK, not served): the host opens
 * the SDK's links in a page of its own.
 */
public interface CustomizedWebView {
    void onJumpWeb(String url, Bundle bundle, CustomizedInterface.WebCallHandler handler);
}
