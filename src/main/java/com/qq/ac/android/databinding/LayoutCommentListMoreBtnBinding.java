/*
 * Wraps one inflated comment-list action menu and holds typed references to its cancel, delete,
 * manager and report buttons and its root container, so callers need no repeated view lookups.
 * Both inflate overloads lead into bind, which resolves each child by id in a fixed order and
 * builds the instance through the private constructor. The fields are final, set once, and tied to
 * the single view tree given to bind.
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

public final class LayoutCommentListMoreBtnBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final ThemeRelativeLayout btnCancel;

  @NonNull
  public final ThemeRelativeLayout btnDelete;

  @NonNull
  public final ThemeRelativeLayout btnManager;

  @NonNull
  public final ThemeRelativeLayout btnReport;

  @NonNull
  public final ThemeLinearLayout moreBtnContainer;

  private LayoutCommentListMoreBtnBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull ThemeRelativeLayout btnCancel, @NonNull ThemeRelativeLayout btnDelete,
      @NonNull ThemeRelativeLayout btnManager, @NonNull ThemeRelativeLayout btnReport,
      @NonNull ThemeLinearLayout moreBtnContainer) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnManager = btnManager;
    this.btnReport = btnReport;
    this.moreBtnContainer = moreBtnContainer;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommentListMoreBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentListMoreBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and then added by the explicit addView below. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(LayoutRes2.layout_comment_list_more_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommentListMoreBtnBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null leaves the block with id still naming that
    // view. For example, if btn_cancel resolves but btn_delete does not, the message carries
    // btn_delete's resource name and btn_manager and btn_report are never tried.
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

      id = ViewIds.btn_manager;
      ThemeRelativeLayout btnManager = ViewBindings.findChildViewById(rootView, id);
      if (btnManager == null) {
        break missingId;
      }

      id = ViewIds.btn_report;
      ThemeRelativeLayout btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, because findChildViewById searches beneath
      // rootView. A root that is not a ThemeLinearLayout fails here with ClassCastException.
      ThemeLinearLayout moreBtnContainer = (ThemeLinearLayout) rootView;

      return new LayoutCommentListMoreBtnBinding((ThemeLinearLayout) rootView, btnCancel, btnDelete,
          btnManager, btnReport, moreBtnContainer);
    }
    // This line is reached only through a break, so id holds the id of the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
