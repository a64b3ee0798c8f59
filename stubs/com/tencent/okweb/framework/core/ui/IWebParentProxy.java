package com.tencent.okweb.framework.core.ui;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.tencent.okweb.framework.config.WebConfig;

/** Stand-in for the web container SDK's web page parent type (outside SDK, not served): the activity a page shows in, its fragment manager, the page's settings and closing the page. */
public interface IWebParentProxy {
    Activity getParentActivity();

    void closeCurrentPage();

    WebConfig createWebConfig();

    FragmentManager getNormalFragmentManager();
}
