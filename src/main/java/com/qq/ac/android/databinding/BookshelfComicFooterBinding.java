/*
 * Binds the bookshelf_comic_footer layout, a ConstraintLayout holding one auto-load footer view,
 * to a typed field. inflate passes the tree to bind, which either returns a binding with that
 * footer or throws when it is missing.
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
import com.qq.ac.android.view.AutoLoadFooterView;

public final class BookshelfComicFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoLoadFooterView footerView;

  private BookshelfComicFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoLoadFooterView footerView) {
    this.rootView = rootView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, returning a root that the caller must place.
   */
  @NonNull
  public static BookshelfComicFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; when attachToParent is true the root is added to parent
   * afterwards, so parent must not be null in that case.
   */
  @NonNull
  public static BookshelfComicFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.bookshelf_comic_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookshelfComicFooterBinding bind(@NonNull View rootView) {
    // One lookup, so no labeled block: either the footer is found, or its resource name goes into
    // the exception below.
    int id = ViewIds.footer_view;
    AutoLoadFooterView footerView = ViewBindings.findChildViewById(rootView, id);
    if (footerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout; footerView is already known to be non-null here.
    return new BookshelfComicFooterBinding((ConstraintLayout) rootView, footerView);
  }
}
