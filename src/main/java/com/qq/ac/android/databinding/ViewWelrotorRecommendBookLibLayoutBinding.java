/*
 * Creates a binding for the view_welrotor_recommend_book_lib_layout layout. inflate builds the
 * view tree and calls bind. bind resolves four children by ID and takes the root itself by cast,
 * so the binding holds the root twice. A missing ID ends binding with a NullPointerException
 * naming the first absent ID in lookup order.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ViewWelrotorRecommendBookLibLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final LinearLayout llBottomMore;

  /**
   * The same object as rootView and getRoot. It comes from the cast in bind, not from an ID
   * lookup, so it is never the view reported missing.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvTitle;

  private ViewWelrotorRecommendBookLibLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnMore, @NonNull LinearLayout layoutItem,
      @NonNull LinearLayout llBottomMore, @NonNull ConstraintLayout root,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.layoutItem = layoutItem;
    this.llBottomMore = llBottomMore;
    this.root = root;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWelrotorRecommendBookLibLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWelrotorRecommendBookLibLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the inflated root, never the parent. Attaching, when
    // asked for, happens on the next lines.
    View root = inflater.inflate(LayoutRes2.view_welrotor_recommend_book_lib_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWelrotorRecommendBookLibLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the error path after this block. The lookup order is btn_more,
    // layoutItem, ll_bottom_more, then tv_title.
    missingId: {
      id = ViewIds.btn_more;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = ViewIds.layoutItem;
      LinearLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = ViewIds.ll_bottom_more;
      LinearLayout llBottomMore = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMore == null) {
        break missingId;
      }

      // This step has no lookup and cannot break out of the block. It fails only with
      // ClassCastException when the root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root object is passed twice, as rootView and as root.
      return new ViewWelrotorRecommendBookLibLayoutBinding((ConstraintLayout) rootView, btnMore,
          layoutItem, llBottomMore, root, tvTitle);
    }
    // id still holds the ID that failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
