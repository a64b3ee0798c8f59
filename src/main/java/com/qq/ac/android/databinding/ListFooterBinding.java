/*
 * Binds the list footer layout, whose outer ThemeRelativeLayout holds a no-more image, a
 * LoadingCat, a LinearLayout and a text view. inflate creates the layout unattached, optionally
 * adds it to a parent, and calls bind. bind requires all four children by id and otherwise throws
 * an exception naming the first missing one. Two members share a similar name: rootView_ is the
 * outer root returned by getRoot, while the public rootView field is an inner child.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class ListFooterBinding implements ViewBinding {
  /**
   * The outer layout returned by getRoot. It is a different object from the public rootView field,
   * so callers wanting the footer's top view should use getRoot.
   */
  @NonNull
  private final ThemeRelativeLayout rootView_;

  @NonNull
  public final ThemeImageView footNoMore;

  @NonNull
  public final LoadingCat loadingCat;

  /**
   * Not the binding root: this is the LinearLayout child found under the id root_view inside the
   * outer layout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final T13TextView updatableLoadMore;

  private ListFooterBinding(@NonNull ThemeRelativeLayout rootView_,
      @NonNull ThemeImageView footNoMore, @NonNull LoadingCat loadingCat,
      @NonNull LinearLayout rootView, @NonNull T13TextView updatableLoadMore) {
    this.rootView_ = rootView_;
    this.footNoMore = footNoMore;
    this.loadingCat = loadingCat;
    this.rootView = rootView;
    this.updatableLoadMore = updatableLoadMore;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. Any attaching happens through the addView below, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFooterBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Each step sets id before its lookup. For example, if loading_cat is absent, id stays
    // ViewIds.loading_cat at the break, and root_view and updatable_load_more are never looked up.
    missingId: {
      id = ViewIds.foot_no_more;
      ThemeImageView footNoMore = ViewBindings.findChildViewById(rootView, id);
      if (footNoMore == null) {
        break missingId;
      }

      id = ViewIds.loading_cat;
      LoadingCat loadingCat = ViewBindings.findChildViewById(rootView, id);
      if (loadingCat == null) {
        break missingId;
      }

      id = ViewIds.root_view;
      // The local is named rootLayout because the parameter already uses rootView. It ends up in
      // the public rootView field, while the parameter becomes rootView_.
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = ViewIds.updatable_load_more;
      T13TextView updatableLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (updatableLoadMore == null) {
        break missingId;
      }

      // The outer view must be a ThemeRelativeLayout, or this cast throws ClassCastException.
      return new ListFooterBinding((ThemeRelativeLayout) rootView, footNoMore, loadingCat,
          rootLayout, updatableLoadMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
