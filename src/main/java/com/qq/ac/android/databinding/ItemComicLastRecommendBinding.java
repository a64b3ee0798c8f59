/*
 * Gives typed access to the item_comic_last_recommend layout, exposing the inflated root both
 * through getRoot and as the public recommendItem field. Inflation follows the same
 * inflate-then-bind path as the other item bindings. Here, though, bind only casts the root, so
 * there is no missing-view exception path.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.CyreVikWithCollect;

import java.util.Objects;

/**
 * Binding for item_comic_last_recommend, whose root is itself the CyreVikWithCollect; there
 * are no child views to look up.
 */
public final class ItemComicLastRecommendBinding implements ViewBinding {
  @NonNull
  private final CyreVikWithCollect rootView;

  @NonNull
  public final CyreVikWithCollect recommendItem;

  private ItemComicLastRecommendBinding(@NonNull CyreVikWithCollect rootView,
      @NonNull CyreVikWithCollect recommendItem) {
    this.rootView = rootView;
    this.recommendItem = recommendItem;
  }

  @Override
  @NonNull
  public CyreVikWithCollect getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicLastRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicLastRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_comic_last_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicLastRecommendBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null root would pass both casts and end up in
    // the @NonNull fields; the check throws a NullPointerException with the message rootView
    // instead.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the layout root is any other type.
    CyreVikWithCollect recommendItem = (CyreVikWithCollect) rootView;

    return new ItemComicLastRecommendBinding((CyreVikWithCollect) rootView, recommendItem);
  }
}
