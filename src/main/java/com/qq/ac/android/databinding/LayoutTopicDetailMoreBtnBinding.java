/*
 * Binds the more-button sheet layout. inflate builds the tree from
 * LayoutRes2.layout_topic_detail_more_btn and passes its root to bind. bind requires six
 * ThemeRelativeLayout children and then treats the root itself as the container. Lookups run in a
 * fixed order, and the first missing one aborts binding with a NullPointerException naming that
 * id. A returned binding therefore holds all six buttons plus a root that is also exposed as
 * moreBtnContainer.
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

public final class LayoutTopicDetailMoreBtnBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final ThemeRelativeLayout btnCancel;

  @NonNull
  public final ThemeRelativeLayout btnCopy;

  @NonNull
  public final ThemeRelativeLayout btnDelete;

  @NonNull
  public final ThemeRelativeLayout btnManager;

  @NonNull
  public final ThemeRelativeLayout btnReport;

  @NonNull
  public final ThemeRelativeLayout btnShare;

  /**
   * Same object as rootView: bind assigns both from one cast of the root, so getRoot() and this
   * field are interchangeable.
   */
  @NonNull
  public final ThemeLinearLayout moreBtnContainer;

  /**
   * Private, so instances come only from bind, which checks every child before calling it.
   */
  private LayoutTopicDetailMoreBtnBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull ThemeRelativeLayout btnCancel, @NonNull ThemeRelativeLayout btnCopy,
      @NonNull ThemeRelativeLayout btnDelete, @NonNull ThemeRelativeLayout btnManager,
      @NonNull ThemeRelativeLayout btnReport, @NonNull ThemeRelativeLayout btnShare,
      @NonNull ThemeLinearLayout moreBtnContainer) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCopy = btnCopy;
    this.btnDelete = btnDelete;
    this.btnManager = btnManager;
    this.btnReport = btnReport;
    this.btnShare = btnShare;
    this.moreBtnContainer = moreBtnContainer;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopicDetailMoreBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopicDetailMoreBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the step below, so the returned root is always this layout's own root
    // even when a parent is passed.
    View root = inflater.inflate(LayoutRes2.layout_topic_detail_more_btn, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopicDetailMoreBtnBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id still set to it. Example: if btn_manager is
    // missing, cancel, copy and delete are found, id becomes ViewIds.btn_manager, the block exits,
    // and btn_report and btn_share are never looked up.
    missingId: {
      id = ViewIds.btn_cancel;
      ThemeRelativeLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ViewIds.btn_copy;
      ThemeRelativeLayout btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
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

      id = ViewIds.btn_share;
      ThemeRelativeLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // No lookup is made for the container because the root is the container, so this step cannot
      // reach the missing-view path; a root of another type fails here with ClassCastException.
      ThemeLinearLayout moreBtnContainer = (ThemeLinearLayout) rootView;

      return new LayoutTopicDetailMoreBtnBinding((ThemeLinearLayout) rootView, btnCancel, btnCopy,
          btnDelete, btnManager, btnReport, btnShare, moreBtnContainer);
    }
    // id names the lookup that returned null, since only break reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
