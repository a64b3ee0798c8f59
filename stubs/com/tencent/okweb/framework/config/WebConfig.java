package com.tencent.okweb.framework.config;

import com.tencent.okweb.framework.component.ITitle;

/**
 * Stand-in for the web container SDK's page settings (outside SDK, not served): whether a pull refreshes
 * the page, hardware drawing, going back, the loading and error views, the page's own hiding of the
 * loading view, whether the address is trusted and the title bar, set through its builder.
 */
public class WebConfig {
    private boolean needPullToRefresh;
    private boolean needHardwareAcceleration;
    private boolean forbidGoBack;
    private boolean needLoading;
    private boolean needErrorView;
    private boolean hideLoadingByWeb;
    private boolean urlIsSafe;
    private ITitle title;

    public boolean getNeedPullToRefresh() {
        return needPullToRefresh;
    }

    public boolean getNeedHardwareAcceleration() {
        return needHardwareAcceleration;
    }

    public boolean getForbidGoBack() {
        return forbidGoBack;
    }

    public static class Builder {
        private final WebConfig config = new WebConfig();

        public Builder setNeedPullToRefresh(boolean value) {
            config.needPullToRefresh = value;
            return this;
        }

        public Builder setNeedHardwareAcceleration(boolean value) {
            config.needHardwareAcceleration = value;
            return this;
        }

        public Builder setForbidGoBack(boolean value) {
            config.forbidGoBack = value;
            return this;
        }

        public Builder setNeedLoading(boolean value) {
            config.needLoading = value;
            return this;
        }

        public Builder setNeedErrorView(boolean value) {
            config.needErrorView = value;
            return this;
        }

        public Builder setHideLoadingByWeb(boolean value) {
            config.hideLoadingByWeb = value;
            return this;
        }

        public Builder setUrlIsSafe(boolean value) {
            config.urlIsSafe = value;
            return this;
        }

        public Builder setTitle(ITitle value) {
            config.title = value;
            return this;
        }

        public WebConfig build() {
            return config;
        }
    }
}
