/*
 * Collects the views of the LayoutRes2.actionbar_youzan_activity layout into final fields of one
 * object. The root, a ThemeActionBar, is exposed both by getRoot and by the actionbar field; the
 * five other fields come from id lookups in bind. inflate only builds the view tree and defers to
 * bind, so the same checks apply whether the layout was inflated here or elsewhere.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeActionBar;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class ActionbarYouzanActivityBinding implements ViewBinding {
  @NonNull
  private final ThemeActionBar rootView;

  /**
   * This field is the same object as rootView, so changes made through it and through getRoot()
   * affect the same view.
   */
  @NonNull
  public final ThemeActionBar actionbar;

  @NonNull
  public final LinearLayout btnActionbarBack;

  @NonNull
  public final LinearLayout btnActionbarClose;

  @NonNull
  public final LinearLayout btnActionbarShare;

  @NonNull
  public final ThemeIcon ivBack;

  @NonNull
  public final T17TextView tvActionbarTitle;

  private ActionbarYouzanActivityBinding(@NonNull ThemeActionBar rootView,
      @NonNull ThemeActionBar actionbar, @NonNull LinearLayout btnActionbarBack,
      @NonNull LinearLayout btnActionbarClose, @NonNull LinearLayout btnActionbarShare,
      @NonNull ThemeIcon ivBack, @NonNull T17TextView tvActionbarTitle) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btnActionbarBack = btnActionbarBack;
    this.btnActionbarClose = btnActionbarClose;
    this.btnActionbarShare = btnActionbarShare;
    this.ivBack = ivBack;
    this.tvActionbarTitle = tvActionbarTitle;
  }

  @Override
  @NonNull
  public ThemeActionBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarYouzanActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the caller is responsible for adding the returned
    // root to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarYouzanActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed at false so the inflater returns the new root rather than parent. Attaching,
    // when asked, follows through addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.actionbar_youzan_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarYouzanActivityBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding the id that was not found.
    int id;
    missingId: {
      // This cast runs first, so a root of another type throws ClassCastException even if all
      // child views exist.
      ThemeActionBar actionbar = (ThemeActionBar) rootView;

      id = ViewIds.btn_actionbar_back;
      LinearLayout btnActionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarBack == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_close;
      LinearLayout btnActionbarClose = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarClose == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_share;
      LinearLayout btnActionbarShare = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarShare == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      ThemeIcon ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Example: if only tv_actionbar_title is missing, the four earlier lookups succeed and id
      // ends as ViewIds.tv_actionbar_title when the block breaks.
      id = ViewIds.tv_actionbar_title;
      T17TextView tvActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      return new ActionbarYouzanActivityBinding((ThemeActionBar) rootView, actionbar,
          btnActionbarBack, btnActionbarClose, btnActionbarShare, ivBack, tvActionbarTitle);
    }
    // The resource name, not the int id, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
