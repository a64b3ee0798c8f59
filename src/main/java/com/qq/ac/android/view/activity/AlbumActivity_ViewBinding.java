/*
 * Binds the album screen's views to the fields of an AlbumActivity and later clears them. The
 * constructor looks up nine views by resource id inside the given source view and stores each in
 * the matching activity field. unbind releases them. The activity's fields are usable only between
 * construction and unbind, and unbind may run only once.
 */
package com.qq.ac.android.view.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qq.ac.android.R;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public class AlbumActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; it becomes null after the first unbind, which is how a
   * second call is detected.
   */
  private AlbumActivity target;

  @UiThread
  public AlbumActivity_ViewBinding(AlbumActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws IllegalStateException if the id is missing from
    // source or the view is not of the given class, so a layout change that drops or retypes one
    // of these views fails here, at bind time.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'actionBar'", RelativeLayout.class);
    target.actionbarBack = Utils.findRequiredViewAsType(source, R.id.actionbarBack, "field 'actionbarBack'", LinearLayout.class);
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbarTitle, "field 'actionbarTitle'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
    target.selectContainer = Utils.findRequiredViewAsType(source, R.id.selectContainer, "field 'selectContainer'", LinearLayout.class);
    target.completeBtn = Utils.findRequiredViewAsType(source, R.id.completeBtn, "field 'completeBtn'", ThemeRelativeLayout.class);
    target.completeText = Utils.findRequiredViewAsType(source, R.id.completeText, "field 'completeText'", TextView.class);
    target.placeholderLoading = Utils.findRequiredViewAsType(source, R.id.placeholderLoading, "field 'placeholderLoading'", LoadingCat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding on to the view tree after unbind; any
    // code that reads these fields later sees null.
    target.actionBar = null;
    target.actionbarBack = null;
    target.actionbarTitle = null;
    target.gridView = null;
    target.bottomLayout = null;
    target.selectContainer = null;
    target.completeBtn = null;
    target.completeText = null;
    target.placeholderLoading = null;
  }
}
