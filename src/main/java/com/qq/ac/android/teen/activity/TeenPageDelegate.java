/*
 * Contract for a page hosted by a teen-mode activity: it supplies its fragment, binds to the
 * host's action bar and activity, exposes an optional report target, and may handle key presses.
 */
package com.qq.ac.android.teen.activity;

import android.app.Activity;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.qq.ac.android.view.activity.BaseActionBarActivity;

import app.ralratix.beacon.ReportTarget;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TeenPageDelegate {
    @NotNull
    Fragment getFragment();

    void bindActionBar(@NotNull BaseActionBarActivity actionbar);

    void attachActivity(@NotNull Activity activity);

    void onDestroy();


    @Nullable
    ReportTarget getPresenter();

    boolean onKeyDown(int keyCode, @Nullable KeyEvent event);

}
