package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 web view's history (outside SDK, not served): the system web view's.
 */
public class WebBackForwardList {
    private final android.webkit.WebBackForwardList system;

    WebBackForwardList(android.webkit.WebBackForwardList system) {
        this.system = system;
    }

    public int getCurrentIndex() {
        return system.getCurrentIndex();
    }

    public WebHistoryItem getItemAtIndex(int index) {
        android.webkit.WebHistoryItem item = system.getItemAtIndex(index);
        return item == null ? null : new WebHistoryItem(item);
    }
}
