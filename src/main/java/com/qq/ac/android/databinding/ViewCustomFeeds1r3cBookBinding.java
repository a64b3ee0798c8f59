/*
 * Binds a book-list feed layout: a ConstraintLayout root, also exposed as main, with arrow and
 * background images, desc, item title and title texts, a Gallery and a masking view. inflate
 * inflates the root detached, adds it to a parent when asked, and passes it to bind. bind looks up
 * the seven children by id in declaration order and returns them in final fields, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.gallery.Gallery;

public final class ViewCustomFeeds1r3cBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView bookListBg;

  @NonNull
  public final TextView desc;

  @NonNull
  public final Gallery gallery;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final ConstraintLayout main;

  /**
   * Held as a plain View, so any view type carrying that id satisfies the binding.
   */
  @NonNull
  public final View maskingView;

  @NonNull
  public final TextView title;

  private ViewCustomFeeds1r3cBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull ImageView bookListBg, @NonNull TextView desc,
      @NonNull Gallery gallery, @NonNull TextView itemTitle, @NonNull ConstraintLayout main,
      @NonNull View maskingView, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.bookListBg = bookListBg;
    this.desc = desc;
    this.gallery = gallery;
    this.itemTitle = itemTitle;
    this.main = main;
    this.maskingView = maskingView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomFeeds1r3cBookBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is arrow, book_list_bg, desc, gallery, item_title, masking_view, title; if
    // gallery and title are both absent, the break happens at gallery and only it is named.
    missingId: {
      id = ViewIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.book_list_bg;
      ImageView bookListBg = ViewBindings.findChildViewById(rootView, id);
      if (bookListBg == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.gallery;
      Gallery gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = ViewIds.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // main needs no lookup because it is the root itself; it is cast here, between lookups, so a
      // non-ConstraintLayout root fails with ClassCastException only after the first five children
      // were found.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = ViewIds.masking_view;
      View maskingView = ViewBindings.findChildViewById(rootView, id);
      if (maskingView == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewCustomFeeds1r3cBookBinding((ConstraintLayout) rootView, arrow, bookListBg,
          desc, gallery, itemTitle, main, maskingView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCustomFeeds1r3cBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomFeeds1r3cBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is left to the addView below,
    // which expects a non-null parent.
    View root = inflater.inflate(LayoutRes2.view_custom_feeds_1r3c_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
