/*
 * Binds the actionbar_gift layout, whose root is a ThemeActionBar, to a back container, a back
 * icon, a title text and a topLayout field. inflate always funnels into bind. bind looks up the
 * back container, the back icon and the title by id, and throws naming the first one missing.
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

public final class ActionbarGiftBinding implements ViewBinding {
  /**
   * The layout root; getRoot returns it, and topLayout refers to the same view.
   */
  @NonNull
  private final ThemeActionBar rootView;

  @NonNull
  public final LinearLayout btnActionbarBack;

  @NonNull
  public final ThemeIcon ivBack;

  @NonNull
  public final ThemeActionBar topLayout;

  @NonNull
  public final T17TextView tvActionbarTitle;

  private ActionbarGiftBinding(@NonNull ThemeActionBar rootView,
      @NonNull LinearLayout btnActionbarBack, @NonNull ThemeIcon ivBack,
      @NonNull ThemeActionBar topLayout, @NonNull T17TextView tvActionbarTitle) {
    this.rootView = rootView;
    this.btnActionbarBack = btnActionbarBack;
    this.ivBack = ivBack;
    this.topLayout = topLayout;
    this.tvActionbarTitle = tvActionbarTitle;
  }

  @Override
  @NonNull
  public ThemeActionBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent-less inflate; the caller handles attaching the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the view afterwards and needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.actionbar_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarGiftBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so that a break reports the right resource name.
    missingId: {
      id = ViewIds.btn_actionbar_back;
      LinearLayout btnActionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarBack == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      ThemeIcon ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // the root view itself is the top layout
      ThemeActionBar topLayout = (ThemeActionBar) rootView;

      id = ViewIds.tv_actionbar_title;
      T17TextView tvActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      // topLayout and rootView are the same instance, so both fields and getRoot point at one
      // view; topLayout can never trigger a missing-id failure.
      return new ActionbarGiftBinding((ThemeActionBar) rootView, btnActionbarBack, ivBack, topLayout,
          tvActionbarTitle);
    }
    // Only the back container, back icon or title id can appear in this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
