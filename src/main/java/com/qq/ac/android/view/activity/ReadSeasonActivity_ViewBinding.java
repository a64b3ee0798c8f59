/*
 * Binds nine views of a ReadSeasonActivity from a root view into the activity's fields, in the
 * ButterKnife Unbinder style, and clears them again. The constructor fills every field at once;
 * unbind nulls the same fields and may be called only once.
 */
package com.qq.ac.android.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qq.ac.android.R;
import com.qq.ac.android.view.BubbleView;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;

public final class ReadSeasonActivity_ViewBinding implements Unbinder {
  private ReadSeasonActivity target;

  public ReadSeasonActivity_ViewBinding(ReadSeasonActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has a different class, so a layout lacking any of these ids stops the binding.
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", FrameLayout.class);
    target.iconBack = Utils.findRequiredViewAsType(source, R.id.iconBack, "field 'iconBack'", ThemeImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", CustomListView.class);
    target.placeholderLoading = Utils.findRequiredViewAsType(source, R.id.placeholderLoading, "field 'placeholderLoading'", LoadingCat.class);
    target.placeholderError = Utils.findRequiredViewAsType(source, R.id.placeholderError, "field 'placeholderError'", RelativeLayout.class);
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'retryButton'", ThemeButton2.class);
    target.testNet = Utils.findRequiredViewAsType(source, R.id.test_netdetect, "field 'testNet'", TextView.class);
    // lottieMask is bound as a plain View, so no class check applies to it.
    target.lottieMask = Utils.findRequiredView(source, R.id.lottieMask, "field 'lottieMask'");
    target.bubbleView = Utils.findRequiredViewAsType(source, R.id.bubbleView, "field 'bubbleView'", BubbleView.class);
  }

  public void unbind() {
    ReadSeasonActivity target = this.target;
    // A second unbind finds target already null and throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.iconBack = null;
    target.listView = null;
    target.placeholderLoading = null;
    target.placeholderError = null;
    target.retryButton = null;
    target.testNet = null;
    target.lottieMask = null;
    target.bubbleView = null;
  }
}
