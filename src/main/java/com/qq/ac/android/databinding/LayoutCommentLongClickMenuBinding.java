/*
 * Wraps one inflated long-click menu for a comment and holds typed references to its cancel,
 * delete and top buttons, the btn_top_tv text view and the root container. Both inflate overloads
 * end in bind, which finds the four children by id in declaration order and builds the instance
 * through the private constructor. If any child is absent, bind throws instead of returning a
 * partly filled binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class LayoutCommentLongClickMenuBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final ThemeRelativeLayout btnCancel;

  @NonNull
  public final ThemeRelativeLayout btnDelete;

  @NonNull
  public final ThemeRelativeLayout btnTop;

  @NonNull
  public final T17TextView btnTopTv;

  @NonNull
  public final ThemeLinearLayout commentLongClickMenu;

  private LayoutCommentLongClickMenuBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull ThemeRelativeLayout btnCancel, @NonNull ThemeRelativeLayout btnDelete,
      @NonNull ThemeRelativeLayout btnTop, @NonNull T17TextView btnTopTv,
      @NonNull ThemeLinearLayout commentLongClickMenu) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnTop = btnTop;
    this.btnTopTv = btnTopTv;
    this.commentLongClickMenu = commentLongClickMenu;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommentLongClickMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentLongClickMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and added by addView only when attachToParent is
    // true. In that case parent must be non-null, otherwise addView throws NullPointerException.
    View root = inflater.inflate(LayoutRes2.layout_comment_long_click_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommentLongClickMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first missing child stops the search. For example, if the three buttons are found but
    // btn_top_tv is not, id is still btn_top_tv when the block is left, and that name goes into
    // the exception message.
    missingId: {
      id = ViewIds.btn_cancel;
      ThemeRelativeLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ViewIds.btn_delete;
      ThemeRelativeLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = ViewIds.btn_top;
      ThemeRelativeLayout btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }

      id = ViewIds.btn_top_tv;
      T17TextView btnTopTv = ViewBindings.findChildViewById(rootView, id);
      if (btnTopTv == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById does not match rootView
      // itself. A root of another type throws ClassCastException.
      ThemeLinearLayout commentLongClickMenu = (ThemeLinearLayout) rootView;

      return new LayoutCommentLongClickMenuBinding((ThemeLinearLayout) rootView, btnCancel,
          btnDelete, btnTop, btnTopTv, commentLongClickMenu);
    }
    // Turns the numeric id into its resource name so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
