/*
 * Gives typed access to the three HeadRankItem children of the layout_head_rank_view layout, found
 * under the ids first_item, second_item and third_item, inside a ConstraintLayout root. inflate
 * builds the tree and hands its root to bind. bind returns a binding only when all three are
 * present and otherwise throws, naming the first missing id. All three children share one class,
 * so bind tells them apart only by id; if the ids are swapped in the layout, the fields swap too
 * and no error is raised.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.HeadRankItem;

public final class LayoutHeadRankViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to first_item; like the other two fields, it is checked only for presence and class, not
   * for position.
   */
  @NonNull
  public final HeadRankItem firstItem;

  @NonNull
  public final HeadRankItem secondItem;

  @NonNull
  public final HeadRankItem thirdItem;

  private LayoutHeadRankViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeadRankItem firstItem, @NonNull HeadRankItem secondItem,
      @NonNull HeadRankItem thirdItem) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeadRankViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeadRankViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params for the root while leaving the attach
    // to the next step; attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_head_rank_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout containing all three item ids.
   */
  @NonNull
  public static LayoutHeadRankViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups go from first to third, so when several items are missing the error names the
      // lowest one; for example, with second_item and third_item both absent, the message names
      // second_item.
      id = ViewIds.first_item;
      HeadRankItem firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = ViewIds.second_item;
      HeadRankItem secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      id = ViewIds.third_item;
      HeadRankItem thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; the cast throws a
      // ClassCastException if the root is not a ConstraintLayout.
      return new LayoutHeadRankViewBinding((ConstraintLayout) rootView, firstItem, secondItem,
          thirdItem);
    }
    // getResourceName turns the stored id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
