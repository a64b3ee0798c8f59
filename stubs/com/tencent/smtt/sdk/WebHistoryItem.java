package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 web view's history entry (outside SDK, not served): the system web view's.
 */
public class WebHistoryItem {
    private final android.webkit.WebHistoryItem system;

    WebHistoryItem(android.webkit.WebHistoryItem system) {
        this.system = system;
    }

    public String getUrl() {
        return system.getUrl();
    }
}
