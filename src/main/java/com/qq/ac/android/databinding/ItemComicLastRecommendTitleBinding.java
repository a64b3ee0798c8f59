/*
 * Holds the root ConstraintLayout of a recommendation title layout; no child views are referenced
 * by id. Both inflate methods funnel into bind, which only checks the root for null and casts it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;

import java.util.Objects;

public final class ItemComicLastRecommendTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemComicLastRecommendTitleBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicLastRecommendTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicLastRecommendTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding to it happens below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.item_comic_last_recommend_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicLastRecommendTitleBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // A root of any other type fails this cast with ClassCastException, after the null check has
    // passed.
    return new ItemComicLastRecommendTitleBinding((ConstraintLayout) rootView);
  }
}
