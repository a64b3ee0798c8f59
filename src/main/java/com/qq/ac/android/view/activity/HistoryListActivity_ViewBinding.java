/*
 * Connects HistoryListActivity's view fields to the views under a given root and later disconnects
 * them. The constructor looks up seven ids: the back button, title, swipe container, list and the
 * loading, empty and error placeholders. It stores each view in its field with the expected type.
 * unbind nulls the same seven fields and may be called only once per instance.
 */
package com.qq.ac.android.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qq.ac.android.R;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.SwipeLinearLayout;
import com.qq.ac.android.view.themeview.ThemeTextView;

public final class HistoryListActivity_ViewBinding implements Unbinder {
  private HistoryListActivity target;

  /**
   * Each lookup fails if the id is missing under source or has another type, so the layout must
   * supply all seven views before the activity can use them.
   */
  public HistoryListActivity_ViewBinding(HistoryListActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.btn_actionbar_back, "field 'backBtn'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'title'", ThemeTextView.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mainContainer'", SwipeLinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", CustomListView.class);
    target.placeholderLoading = Utils.findRequiredViewAsType(source, R.id.placeholderLoading, "field 'placeholderLoading'", LoadingCat.class);
    target.placeholderEmpty = Utils.findRequiredViewAsType(source, R.id.placeholderEmpty, "field 'placeholderEmpty'", RelativeLayout.class);
    target.placeholderError = Utils.findRequiredViewAsType(source, R.id.placeholderError, "field 'placeholderError'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HistoryListActivity target = this.target;
    // The target is read into a local and the field cleared first, so a second unbind call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds any of the bound views; code that runs after unbind
    // must not use them.
    target.backBtn = null;
    target.title = null;
    target.mainContainer = null;
    target.listView = null;
    target.placeholderLoading = null;
    target.placeholderEmpty = null;
    target.placeholderError = null;
  }
}
