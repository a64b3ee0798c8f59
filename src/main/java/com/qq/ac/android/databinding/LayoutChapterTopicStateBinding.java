/*
 * Binds the chapter topic state layout, a RelativeLayout that holds an empty view and a loading
 * animation view, so callers can reach both without their own lookups. inflate creates the tree,
 * attached to a parent or not as requested, and delegates to bind. bind throws unless both
 * children exist.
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
import com.qq.ac.android.view.EmptyView;
import com.qq.ac.android.view.LoadingCat;

public final class LayoutChapterTopicStateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LoadingCat loadingLottie;

  private LayoutChapterTopicStateBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyView emptyView, @NonNull LoadingCat loadingLottie) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.loadingLottie = loadingLottie;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterTopicStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent set to false even when asked to attach, then adds the root
   * itself. parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static LayoutChapterTopicStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_chapter_topic_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterTopicStateBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    // empty_view is checked before loading_lottie, so when both are missing the error names
    // empty_view.
    missingId: {
      id = ViewIds.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ViewIds.loading_lottie;
      LoadingCat loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed, so a root that is not a RelativeLayout
      // throws ClassCastException instead of the missing-view error.
      return new LayoutChapterTopicStateBinding((RelativeLayout) rootView, emptyView, loadingLottie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
