/*
 * Wraps the fans item layout so callers reach its root and two child views without repeated
 * lookups. Both inflate overloads end in bind, and a caller that already has the inflated view can
 * call bind directly. bind checks the two required children in a fixed order and builds the holder
 * only when both are found; otherwise it throws an exception naming the first missing id.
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
import com.qq.ac.android.view.HeadRankItem;

public final class LayoutFansItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeadRankItem headRankLayout;

  @NonNull
  public final TextView mtCount;

  private LayoutFansItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeadRankItem headRankLayout, @NonNull TextView mtCount) {
    this.rootView = rootView;
    this.headRankLayout = headRankLayout;
    this.mtCount = mtCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFansItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFansItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build the root's layout
    // params from it, while attaching is left to the flag below. If attachToParent is true, parent
    // must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(LayoutRes2.layout_fans_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFansItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so after a break it still holds the id that was not
    // found, and the code after the block can name it.
    missingId: {
      id = ViewIds.head_rank_layout;
      HeadRankItem headRankLayout = ViewBindings.findChildViewById(rootView, id);
      if (headRankLayout == null) {
        break missingId;
      }

      id = ViewIds.mt_count;
      TextView mtCount = ViewBindings.findChildViewById(rootView, id);
      if (mtCount == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, even after both
      // lookups have succeeded.
      return new LayoutFansItemViewBinding((ConstraintLayout) rootView, headRankLayout, mtCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
