/*
 * Holds the single view of the bookshelf recommendation layout, whose root is a
 * CyreVikWithCollect. Both inflate overloads lead into bind, which does no child lookups and fails
 * only on a null or wrongly typed root.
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

/**
 * Binding for a layout whose root is a CyreVikWithCollect. recommendBLeft is that same root
 * view.
 */
public final class BookshelfRecommendLayoutBinding implements ViewBinding {
  @NonNull
  private final CyreVikWithCollect rootView;

  @NonNull
  public final CyreVikWithCollect recommendBLeft;

  private BookshelfRecommendLayoutBinding(@NonNull CyreVikWithCollect rootView,
      @NonNull CyreVikWithCollect recommendBLeft) {
    this.rootView = rootView;
    this.recommendBLeft = recommendBLeft;
  }

  @Override
  @NonNull
  public CyreVikWithCollect getRoot() {
    return rootView;
  }

  @NonNull
  public static BookshelfRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookshelfRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // parent without adding it; attachToParent true then adds it by hand and requires a non-null
    // parent.
    View root = inflater.inflate(LayoutRes2.bookshelf_recommend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookshelfRecommendLayoutBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into a NullPointerException named rootView before
    // the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the view is not a CyreVikWithCollect.
    CyreVikWithCollect view = (CyreVikWithCollect) rootView;
    return new BookshelfRecommendLayoutBinding((CyreVikWithCollect) rootView, view);
  }
}
