/*
 * Carries a title for a web view, with null-safe equality and hashing over that single field.
 */
package com.qq.ac.android.eventbus.event;

import kotlin.jvm.internal.Intrinsics;

/**
 * 在 webview 设置标题
 */


public final class WebViewSetTitle {
    public String title;

    public WebViewSetTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WebViewSetTitle)) return false;

        WebViewSetTitle setTitle = (WebViewSetTitle) other;
        if (!Intrinsics.areEqual(title, setTitle.title)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null title hashes to 0. This agrees with equals, where two null titles are equal.
        return title != null ? title.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "WebViewSetTitle(title=" + title + ")";
    }
}
