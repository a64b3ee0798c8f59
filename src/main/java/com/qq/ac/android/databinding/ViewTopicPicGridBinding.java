/*
 * Binds a ConstraintLayout layout holding a BaseRecycleView for the picture grid and a TextView
 * named verifyTv. inflate creates the layout, optionally attaches it, and passes the root to bind.
 * bind finds pic_grid and then verify_tv and returns the binding only when both exist, so a
 * missing view ends in a NullPointerException naming the first absent id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.BaseRecycleView;

public final class ViewTopicPicGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseRecycleView picGrid;

  @NonNull
  public final TextView verifyTv;

  private ViewTopicPicGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseRecycleView picGrid, @NonNull TextView verifyTv) {
    this.rootView = rootView;
    this.picGrid = picGrid;
    this.verifyTv = verifyTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopicPicGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopicPicGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. The parent is used for layout params
    // here and for addView below, and addView requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.view_topic_pic_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopicPicGridBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = ViewIds.pic_grid;
      // pic_grid is looked up first, so if both children are missing the message names pic_grid
      // rather than verify_tv.
      BaseRecycleView picGrid = ViewBindings.findChildViewById(rootView, id);
      if (picGrid == null) {
        break missingId;
      }

      id = ViewIds.verify_tv;
      TextView verifyTv = ViewBindings.findChildViewById(rootView, id);
      if (verifyTv == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with ClassCastException.
      return new ViewTopicPicGridBinding((ConstraintLayout) rootView, picGrid, verifyTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
