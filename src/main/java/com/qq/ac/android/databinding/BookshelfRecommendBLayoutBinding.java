/*
 * Binds the two-card recommendation row to typed references. inflate builds the view from its
 * layout, attaches it only when asked, and delegates to bind. bind finds the left and right
 * CyreVikWithCollect children and keeps them with the root LinearLayout. A returned binding always
 * holds both cards; otherwise bind throws a NullPointerException naming the absent view.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.ResourceIds;
import com.qq.ac.android.view.CyreVikWithCollect;

public final class BookshelfRecommendBLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CyreVikWithCollect recommendBLeft;

  @NonNull
  public final CyreVikWithCollect recommendBRight;

  private BookshelfRecommendBLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CyreVikWithCollect recommendBLeft,
      @NonNull CyreVikWithCollect recommendBRight) {
    this.rootView = rootView;
    this.recommendBLeft = recommendBLeft;
    this.recommendBRight = recommendBRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookshelfRecommendBLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookshelfRecommendBLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params, and
    // addView then attaches it only when attachToParent is set.
    View root = inflater.inflate(ResourceIds.LayoutIds.bookshelf_recommend_b_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookshelfRecommendBLayoutBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, control jumps past the return to the throw, and id names the view that
    // was not found. If recommend_b_right is absent, the message reports recommend_b_right.
    missingId: {
      id = ResourceIds.ViewIds.recommend_b_left;
      CyreVikWithCollect recommendBLeft = rootView.findViewById(id);
      if (recommendBLeft == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.recommend_b_right;
      CyreVikWithCollect recommendBRight = rootView.findViewById(id);
      if (recommendBRight == null) {
        break missingId;
      }

      // This line is reached only after both lookups succeed, so neither field is ever null.
      return new BookshelfRecommendBLayoutBinding((LinearLayout) rootView, recommendBLeft,
          recommendBRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
