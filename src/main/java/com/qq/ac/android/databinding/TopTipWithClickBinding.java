/*
 * Wraps an inflated top_tip_with_click layout, whose root is a ThemeRelativeLayout, with typed
 * final references to its cutShare button, icon, msg text and relMsg container. Both inflate
 * overloads end in bind, and bind can also wrap a view inflated elsewhere. bind resolves each
 * required child by id and throws on the first one that is absent, so a returned binding never
 * holds a null field. getRoot and toastMain return the same root object.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class TopTipWithClickBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeButton2 cutShare;

  @NonNull
  public final ThemeImageView icon;

  @NonNull
  public final T15TextView msg;

  @NonNull
  public final RelativeLayout relMsg;

  @NonNull
  public final ThemeRelativeLayout toastMain;

  /**
   * Private, so bind is the only place instances are made, and it passes only views it has already
   * checked for null.
   */
  private TopTipWithClickBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeButton2 cutShare, @NonNull ThemeImageView icon, @NonNull T15TextView msg,
      @NonNull RelativeLayout relMsg, @NonNull ThemeRelativeLayout toastMain) {
    this.rootView = rootView;
    this.cutShare = cutShare;
    this.icon = icon;
    this.msg = msg;
    this.relMsg = relMsg;
    this.toastMain = toastMain;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopTipWithClickBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopTipWithClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params. The explicit addView below does the attaching, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes2.top_tip_with_click, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopTipWithClickBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = ViewIds.cut_share;
      ThemeButton2 cutShare = ViewBindings.findChildViewById(rootView, id);
      if (cutShare == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ThemeImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.msg;
      T15TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = ViewIds.rel_msg;
      RelativeLayout relMsg = ViewBindings.findChildViewById(rootView, id);
      if (relMsg == null) {
        break missingId;
      }

      // toastMain is not looked up by id. It is the root view itself cast to ThemeRelativeLayout,
      // so a root of another type fails here with ClassCastException.
      ThemeRelativeLayout toastMain = (ThemeRelativeLayout) rootView;

      return new TopTipWithClickBinding((ThemeRelativeLayout) rootView, cutShare, icon, msg,
          relMsg, toastMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
