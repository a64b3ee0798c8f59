/*
 * Every value is set on, and read back from, the settings of the one system child view, so a
 * getter returns the system's value rather than an X5 core's.
 */
package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 web view's settings (outside SDK, not served): each call goes to the system
 * web view's settings; the plugin, render-priority and app-cache settings, which the system web
 * view no longer has, are taken and not used.
 */
public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;
    public static final int LOAD_CACHE_ELSE_NETWORK = android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK;
    public static final int MIXED_CONTENT_COMPATIBILITY_MODE =
            android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;

    public enum LayoutAlgorithm {
        NORMAL(android.webkit.WebSettings.LayoutAlgorithm.NORMAL),
        /**
         * In this stub SINGLE_COLUMN is handed to the system view as NORMAL, unlike the system
         * enum, which has a SINGLE_COLUMN value of its own, so a page asked for single-column
         * layout is laid out as NORMAL.
         */
        SINGLE_COLUMN(android.webkit.WebSettings.LayoutAlgorithm.NORMAL),
        @SuppressWarnings("deprecation")
        NARROW_COLUMNS(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        final android.webkit.WebSettings.LayoutAlgorithm system;

        LayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm system) {
            this.system = system;
        }
    }

    public enum PluginState {
        ON,
        ON_DEMAND,
        OFF
    }

    public enum RenderPriority {
        NORMAL,
        HIGH,
        LOW
    }

    private final android.webkit.WebSettings system;

    WebSettings(android.webkit.WebSettings system) {
        this.system = system;
    }

    public void setJavaScriptEnabled(boolean on) {
        system.setJavaScriptEnabled(on);
    }

    public void setDomStorageEnabled(boolean on) {
        system.setDomStorageEnabled(on);
    }

    public void setDatabaseEnabled(boolean on) {
        system.setDatabaseEnabled(on);
    }

    public void setUserAgentString(String ua) {
        system.setUserAgentString(ua);
    }

    public String getUserAgentString() {
        return system.getUserAgentString();
    }

    public void setCacheMode(int mode) {
        system.setCacheMode(mode);
    }

    public int getCacheMode() {
        return system.getCacheMode();
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        system.setMediaPlaybackRequiresUserGesture(require);
    }

    public boolean getMediaPlaybackRequiresUserGesture() {
        return system.getMediaPlaybackRequiresUserGesture();
    }

    public void setLoadsImagesAutomatically(boolean on) {
        system.setLoadsImagesAutomatically(on);
    }

    public boolean getLoadsImagesAutomatically() {
        return system.getLoadsImagesAutomatically();
    }

    public void setBlockNetworkImage(boolean block) {
        system.setBlockNetworkImage(block);
    }

    public void setUseWideViewPort(boolean on) {
        system.setUseWideViewPort(on);
    }

    public void setLoadWithOverviewMode(boolean on) {
        system.setLoadWithOverviewMode(on);
    }

    public void setMixedContentMode(int mode) {
        system.setMixedContentMode(mode);
    }

    public void setGeolocationEnabled(boolean on) {
        system.setGeolocationEnabled(on);
    }

    public void setDisplayZoomControls(boolean on) {
        system.setDisplayZoomControls(on);
    }

    public void setDefaultTextEncodingName(String name) {
        system.setDefaultTextEncodingName(name);
    }

    public void setTextZoom(int percent) {
        system.setTextZoom(percent);
    }

    public void setAllowFileAccess(boolean on) {
        system.setAllowFileAccess(on);
    }

    @SuppressWarnings("deprecation")
    public void setAllowFileAccessFromFileURLs(boolean on) {
        system.setAllowFileAccessFromFileURLs(on);
    }

    @SuppressWarnings("deprecation")
    public void setAllowUniversalAccessFromFileURLs(boolean on) {
        system.setAllowUniversalAccessFromFileURLs(on);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        system.setLayoutAlgorithm(algorithm.system);
    }

    public void setAppCacheEnabled(boolean on) {
    }

    public void setAppCacheMaxSize(long size) {
    }

    public void setPluginState(PluginState state) {
    }

    public void setRenderPriority(RenderPriority priority) {
    }
}
