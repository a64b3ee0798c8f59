package com.tencent.okweb.framework.config;

/** Stand-in for the web container SDK's page settings (outside SDK, not served): whether a pull refreshes the page. */
public class WebConfig {
    private boolean needPullToRefresh;

    public boolean getNeedPullToRefresh() {
        return needPullToRefresh;
    }
}
