/*
 * Binds a small toolbar layout whose root is itself the toolbar, plus three image views found
 * beneath it. bind takes the root as the toolbar field without a lookup. It then requires
 * toolbar_back, toolbar_download and toolbar_share, throwing a NullPointerException named after
 * the first one missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public final class ActivityComicDetailActionbarCollapseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, since bind assigns the root itself to this field.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final ImageView toolbarDownload;

  @NonNull
  public final ImageView toolbarShare;

  private ActivityComicDetailActionbarCollapseBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout toolbar, @NonNull ImageView toolbarBack,
      @NonNull ImageView toolbarDownload, @NonNull ImageView toolbarShare) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarDownload = toolbarDownload;
    this.toolbarShare = toolbarShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComicDetailActionbarCollapseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComicDetailActionbarCollapseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching happens afterward, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.activity_comic_detail_actionbar_collapse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComicDetailActionbarCollapseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // No lookup for the toolbar: the root view is cast directly, so a root that is not a
      // RelativeLayout fails with ClassCastException before any child is checked, and id stays
      // unassigned until the first lookup.
      RelativeLayout toolbar = (RelativeLayout) rootView;

      id = ViewIds.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = ViewIds.toolbar_download;
      ImageView toolbarDownload = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDownload == null) {
        break missingId;
      }

      id = ViewIds.toolbar_share;
      ImageView toolbarShare = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShare == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as toolbar, after all three image views were
      // found.
      return new ActivityComicDetailActionbarCollapseBinding((RelativeLayout) rootView, toolbar,
          toolbarBack, toolbarDownload, toolbarShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
