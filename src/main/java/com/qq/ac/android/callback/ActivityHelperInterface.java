/*
 * Callback contract that gives helpers access to the hosting Activity and the ComicApplication
 * instance.
 */
package com.qq.ac.android.callback;

import android.app.Activity;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.FrameworkApplication;

public interface ActivityHelperInterface {
    public Activity getActivity();
    public ComicApplication getComicApplication();
}
