/*
 * Holds the current page id in a static field that all callers share, and offers two type checks:
 * whether a fragment is one of three main-tab fragments, and whether an activity is
 * BeforeReadingActivity or MainActivity. Because the checks use instanceof, subclasses also pass.
 */
package com.qq.ac.android.report.mtareport.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.qq.ac.android.view.activity.BeforeReadingActivity;
import com.qq.ac.android.view.activity.BookShelfFragment;
import com.qq.ac.android.view.activity.CommunityFragment;
import com.qq.ac.android.view.activity.HomePageFragment;
import com.qq.ac.android.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PageIdUtil {
    public static final PageIdUtil INSTANCE = new PageIdUtil();
    /**
     * Starts empty and is overwritten by each setPageId; getPageId returns only the latest value.
     */
    public static String pageId = "";

    private PageIdUtil() {
    }

    public final boolean isMainTabFragment(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        return (fragment instanceof HomePageFragment) || (fragment instanceof CommunityFragment) || (fragment instanceof BookShelfFragment);
    }

    public final boolean isReadingOrMainActivity(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return (activity instanceof BeforeReadingActivity) || (activity instanceof MainActivity);
    }

    public final String getPageId() {
        return pageId;
    }

    public final void setPageId(String str) {
        // Null is rejected before the write, so pageId is never null.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        pageId = str;
    }
}
