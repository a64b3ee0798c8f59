package com.qq.ac.android.report.mtareport.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.qq.ac.android.view.activity.BeforeReadingActivity;
import com.qq.ac.android.view.activity.BookShelfFragment;
import com.qq.ac.android.view.activity.CommunityFragment;
import com.qq.ac.android.view.activity.HomePageFragment;
import com.qq.ac.android.main.MainActivity;

import h.y.c.s;

/**
 * Holds one process-wide page id. It starts empty and setPageId overwrites it.
 */
public final class PageIdUtil {
    public static final PageIdUtil INSTANCE = new PageIdUtil();
    public static String pageId = "";

    private PageIdUtil() {
    }

    /**
     * Uses instanceof, so subclasses of the three tab fragments also count.
     */
    public final boolean isMainTabFragment(Fragment fragment) {
        s.f(fragment, "fragment");
        return (fragment instanceof HomePageFragment) || (fragment instanceof CommunityFragment) || (fragment instanceof BookShelfFragment);
    }

    public final boolean isReadingOrMainActivity(Activity activity) {
        s.f(activity, "activity");
        return (activity instanceof BeforeReadingActivity) || (activity instanceof MainActivity);
    }

    public final String getPageId() {
        return pageId;
    }

    public final void setPageId(String str) {
        s.f(str, "<set-?>");
        pageId = str;
    }
}
