/*
 * Inflates the background card layout and collects its image, header, operation button and list
 * views into one holder. Both inflate overloads end in bind. bind looks up each child ID in turn
 * and stops at the first that is absent, so callers get either a fully populated binding or an
 * exception naming the missing view. The root FrameLayout is stored twice, once as rootView
 * (returned by getRoot) and once as the public root field.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.uistandard.covergrid.BgCommonHeaderView;
import com.qq.ac.android.view.uistandard.covergrid.OperationBtnView;

public final class ViewBgCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundImageView bgImage;

  @NonNull
  public final BgCommonHeaderView commonHeader;

  @NonNull
  public final OperationBtnView operationView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView: bind casts the one root view into both fields.
   */
  @NonNull
  public final FrameLayout root;

  private ViewBgCustomLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RoundImageView bgImage, @NonNull BgCommonHeaderView commonHeader,
      @NonNull OperationBtnView operationView, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.commonHeader = commonHeader;
    this.operationView = operationView;
    this.recyclerView = recyclerView;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBgCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated view gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBgCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater size the root from the parent's
    // layout params without attaching it, so the view is added by hand below. Calling with
    // attachToParent true and a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(LayoutRes2.view_bg_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBgCustomLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run in a fixed order, bg_image first. If both bg_image and recycler_view are absent,
    // the exception names bg_image.
    missingId: {
      id = ViewIds.bg_image;
      RoundImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = ViewIds.common_header;
      BgCommonHeaderView commonHeader = ViewBindings.findChildViewById(rootView, id);
      if (commonHeader == null) {
        break missingId;
      }

      id = ViewIds.operation_view;
      OperationBtnView operationView = ViewBindings.findChildViewById(rootView, id);
      if (operationView == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast runs only after all four children are found, so a root that is not a FrameLayout
      // raises ClassCastException instead of the missing-ID error.
      FrameLayout root = (FrameLayout) rootView;

      return new ViewBgCustomLayoutBinding((FrameLayout) rootView, bgImage, commonHeader,
          operationView, recyclerView, root);
    }
    // Reached only through a break, with id still holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
