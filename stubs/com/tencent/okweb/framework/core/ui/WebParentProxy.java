package com.tencent.okweb.framework.core.ui;

import android.app.Activity;

/** Stand-in for the web container SDK's web page parent (outside SDK, not served): holds the page's parent until it is let go. */
public class WebParentProxy {
    private IWebParentProxy parent;

    public WebParentProxy(IWebParentProxy parent) {
        this.parent = parent;
    }

    public Activity getParentActivity() {
        return parent == null ? null : parent.getParentActivity();
    }

    public void release() {
        parent = null;
    }
}
