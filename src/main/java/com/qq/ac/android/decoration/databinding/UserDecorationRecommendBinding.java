/*
 * Binds the user_decoration_recommend layout and exposes a "more" text view, a CatalogItem and the
 * layout itself. bind finds the two children by id and throws naming the first missing one.
 * recommendLayout is the root, taken by cast rather than lookup.
 */
package com.qq.ac.android.decoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.decoration.view.catalogview.CatalogItem;

import app.res4.ViewIds;
import app.res4.LayoutIds;

public final class UserDecorationRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView moreDecoration;

  @NonNull
  public final CatalogItem recommendItem;

  /**
   * Same object as rootView, so this field and getRoot() always return one view.
   */
  @NonNull
  public final ConstraintLayout recommendLayout;

  private UserDecorationRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView moreDecoration, @NonNull CatalogItem recommendItem,
      @NonNull ConstraintLayout recommendLayout) {
    this.rootView = rootView;
    this.moreDecoration = moreDecoration;
    this.recommendItem = recommendItem;
    this.recommendLayout = recommendLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDecorationRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDecorationRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. addView attaches the view when requested and
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.user_decoration_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDecorationRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // more_decoration is checked before recommend_item, so when both are absent the error names
      // more_decoration.
      id = ViewIds.more_decoration;
      TextView moreDecoration = ViewBindings.findChildViewById(rootView, id);
      if (moreDecoration == null) {
        break missingId;
      }

      id = ViewIds.recommend_item;
      CatalogItem recommendItem = ViewBindings.findChildViewById(rootView, id);
      if (recommendItem == null) {
        break missingId;
      }

      // The root view itself is the recommend layout.
      ConstraintLayout recommendLayout = (ConstraintLayout) rootView;

      // rootView is passed twice, as the root and as recommendLayout. A non-ConstraintLayout root
      // fails the cast before either field is set.
      return new UserDecorationRecommendBinding((ConstraintLayout) rootView, moreDecoration,
          recommendItem, recommendLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Error path for any failed child lookup, naming it by resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
