package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 web view's chrome client types (outside SDK, not served).
 */
public interface IX5WebChromeClient {
    /** Told when the page's full-screen view is closed. */
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
