/*
 * Keeps the current page id and tells whether an activity or fragment is one of the main screens.
 * Both page-id accessors read and write one static field, so the last setPageId call is the value
 * every caller sees.
 */
package com.qq.ac.android.report.report.util;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.qq.ac.android.main.MainActivity;
import com.qq.ac.android.view.activity.BookShelfFragment;
import com.qq.ac.android.view.activity.CommunityFragment;
import com.qq.ac.android.view.activity.HomePageFragment;

public final class PageIdUtil {
    private PageIdUtil() {
    }

    public static final PageIdUtil INSTANCE = new PageIdUtil();
    /**
     * Starts as "" until setPageId is called, and the field is public so it can also be set
     * directly.
     */
    public static String sPageId = "";

    public final String getPageId() {
        return sPageId;
    }

    /**
     * 设置pageId
     *
     * @param pageId 页面pageId
     */
    public final void setPageId(@NonNull String pageId) {
        sPageId = pageId;
    }

    public final boolean isMainActivity(@NonNull Activity activity) {
        return activity instanceof MainActivity;
    }

    /**
     * 是否为首页、社区或书架fragment
     */
    public final boolean isMainPageFragment(@NonNull Fragment fragment) {
        // Only the home, community and bookshelf fragments count, and subclasses pass through
        // instanceof.
        return (fragment instanceof HomePageFragment)
                || (fragment instanceof CommunityFragment)
                || (fragment instanceof BookShelfFragment);
    }
}
