/*
 * Binds the three-card recommendation row to typed references. inflate builds the view tree,
 * optionally adds it to a parent, then passes it to bind. bind looks up the center, left and right
 * CyreVikWithCollect children by ID and wraps them with the root LinearLayout. If any child is
 * missing, bind throws instead of returning a binding.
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

public final class BookshelfRecommendALayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CyreVikWithCollect recommendACenter;

  @NonNull
  public final CyreVikWithCollect recommendALeft;

  @NonNull
  public final CyreVikWithCollect recommendARight;

  private BookshelfRecommendALayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CyreVikWithCollect recommendACenter,
      @NonNull CyreVikWithCollect recommendALeft,
      @NonNull CyreVikWithCollect recommendARight) {
    this.rootView = rootView;
    this.recommendACenter = recommendACenter;
    this.recommendALeft = recommendALeft;
    this.recommendARight = recommendARight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookshelfRecommendALayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated view gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookshelfRecommendALayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params, while attaching is left to
    // the explicit addView below.
    View root = inflater.inflate(ResourceIds.LayoutIds.bookshelf_recommend_a_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookshelfRecommendALayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the ID just searched. For example, if
    // recommend_a_left is absent, the message names it rather than the center view found before
    // it.
    missingId: {
      id = ResourceIds.ViewIds.recommend_a_center;
      CyreVikWithCollect recommendACenter = rootView.findViewById(id);
      if (recommendACenter == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.recommend_a_left;
      CyreVikWithCollect recommendALeft = rootView.findViewById(id);
      if (recommendALeft == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.recommend_a_right;
      CyreVikWithCollect recommendARight = rootView.findViewById(id);
      if (recommendARight == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, otherwise a ClassCastException is thrown.
      return new BookshelfRecommendALayoutBinding((LinearLayout) rootView, recommendACenter,
          recommendALeft, recommendARight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
