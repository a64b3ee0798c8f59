/*
 * Binds the footer_has_nomore layout: a LinearLayout root with a ThemeImageView and a T13TextView.
 * bind resolves the two children in order, and the root itself is stored twice. One copy sits in
 * the private field that getRoot returns, and the other in a public field named rootView. A
 * missing child ends binding with a NullPointerException naming its id.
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
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class FooterHasNomoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ThemeImageView footNoMore;

  /**
   * Not a separate child view: bind passes the root layout here as well, so rootView and getRoot()
   * refer to one object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final T13TextView updatableLoadMore;

  private FooterHasNomoreBinding(@NonNull LinearLayout rootView_,
      @NonNull ThemeImageView footNoMore, @NonNull LinearLayout rootView,
      @NonNull T13TextView updatableLoadMore) {
    this.rootView_ = rootView_;
    this.footNoMore = footNoMore;
    this.rootView = rootView;
    this.updatableLoadMore = updatableLoadMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FooterHasNomoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterHasNomoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.footer_has_nomore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterHasNomoreBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = ViewIds.foot_no_more;
      ThemeImageView footNoMore = ViewBindings.findChildViewById(rootView, id);
      if (footNoMore == null) {
        break missingId;
      }

      // The cast runs after foot_no_more is found but before updatable_load_more is looked up. A
      // non-LinearLayout root therefore throws ClassCastException only when the first child
      // exists.
      LinearLayout layout = (LinearLayout) rootView;

      id = ViewIds.updatable_load_more;
      T13TextView updatableLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (updatableLoadMore == null) {
        break missingId;
      }

      // layout is passed twice, once as the binding root and once as the public rootView field.
      return new FooterHasNomoreBinding(layout, footNoMore, layout, updatableLoadMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
