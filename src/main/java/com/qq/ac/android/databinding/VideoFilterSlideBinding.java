/*
 * Binds the video_filter_slide layout, a RelativeLayout root whose one required child is a
 * BaseRecycleView found by the filter_recycleview id. inflate builds the view tree and then runs
 * the same bind check used for a view inflated elsewhere. Both paths therefore fail the same way
 * when the id is absent.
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
import com.qq.ac.android.view.BaseRecycleView;

public final class VideoFilterSlideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BaseRecycleView filterRecycleview;

  private VideoFilterSlideBinding(@NonNull RelativeLayout rootView,
      @NonNull BaseRecycleView filterRecycleview) {
    this.rootView = rootView;
    this.filterRecycleview = filterRecycleview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFilterSlideBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id.
    int id;
    missingId: {
      // findChildViewById is generic, so its result takes the declared BaseRecycleView type. A
      // view of another type under that id fails with ClassCastException rather than the
      // missing-view error.
      BaseRecycleView filterRecycleview = ViewBindings.findChildViewById(rootView,
          ViewIds.filter_recycleview);
      if (filterRecycleview == null) {
        id = ViewIds.filter_recycleview;
        break missingId;
      }

      // The cast assumes the layout's top view is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new VideoFilterSlideBinding((RelativeLayout) rootView, filterRecycleview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoFilterSlideBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing is attached and no container shapes the root's layout params, so
    // the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoFilterSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.video_filter_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
