/*
 * Binds the list footer layout, whose root is a ThemeRelativeLayout, to its four named children: a
 * no-more image, a LoadingCat, an inner LinearLayout and a load-more text. Both inflate overloads
 * reach bind, which looks the children up in a fixed order. bind then returns a holder or throws
 * naming the first absent id.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

public final class ListFooterBinding implements ViewBinding {
  /**
   * Named rootViewGroup because the public field rootView is taken by the child with id root_view.
   * getRoot returns this field, not that child.
   */
  @NonNull
  private final ThemeRelativeLayout rootViewGroup;

  @NonNull
  public final ThemeImageView footNoMore;

  @NonNull
  public final LoadingCat loadingCat;

  /**
   * Not the binding's root: this is a LinearLayout found by the id root_view below the real root.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView updatableLoadMore;

  private ListFooterBinding(@NonNull ThemeRelativeLayout rootViewGroup,
      @NonNull ThemeImageView footNoMore, @NonNull LoadingCat loadingCat,
      @NonNull LinearLayout rootView, @NonNull TextView updatableLoadMore) {
    this.rootViewGroup = rootViewGroup;
    this.footNoMore = footNoMore;
    this.loadingCat = loadingCat;
    this.rootView = rootView;
    this.updatableLoadMore = updatableLoadMore;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootViewGroup;
  }

  @NonNull
  public static ListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. With attachToParent true, the addView below
    // requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFooterBinding bind(@NonNull View rootView) {
    // The first child that cannot be found breaks out and is reported by its id.
    int id;
    missingId: {
      id = IdResources.foot_no_more;
      ThemeImageView footNoMore = ViewBindings.findChildViewById(rootView, id);
      if (footNoMore == null) {
        break missingId;
      }

      id = IdResources.loading_cat;
      LoadingCat loadingCat = ViewBindings.findChildViewById(rootView, id);
      if (loadingCat == null) {
        break missingId;
      }

      id = IdResources.root_view;
      // The trailing underscore keeps this local apart from the rootView parameter, which the
      // later lookups and the cast below still need.
      LinearLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = IdResources.updatable_load_more;
      TextView updatableLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (updatableLoadMore == null) {
        break missingId;
      }

      // rootView here is the method parameter cast to the root type, while rootView_ fills the
      // public rootView field.
      return new ListFooterBinding((ThemeRelativeLayout) rootView, footNoMore, loadingCat,
          rootView_, updatableLoadMore);
    }
    // The lookup order foot_no_more, loading_cat, root_view, updatable_load_more decides which id
    // is named when several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
