/*
 * Contract between a host activity and a teen-mode page: the host hands itself in, takes the
 * page's Fragment from createFragment, and forwards key presses and destruction to it.
 */
package com.qq.ac.android.teen.activity;

import android.app.Activity;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.qq.ac.android.view.activity.BaseActionBarActivity;

import app.ralratix.beacon.ReportTarget;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TeenPageController {
    void attachActivity(@NotNull Activity activity);
    void bindActionBarActivity(@NotNull BaseActionBarActivity activity);
    @NotNull
    Fragment createFragment();
    @Nullable ReportTarget getPageInfo();
    void onDestroy();
    boolean onKeyDown(int keyCode, @Nullable KeyEvent event);
}
