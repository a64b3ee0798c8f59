/*
 * Turns the dynamic_booklist_item layout into a typed handle over its ThemeRelativeLayout root and
 * eight required children: two RelativeLayouts, the TextViews bookName1 to bookName3, bookSize and
 * boolListTitle, and a RoundImageView. Either inflate overload builds the root and passes it to
 * bind, which looks the children up one by one under that root. Any absent child stops the lookups
 * and raises a NullPointerException naming it, so a returned binding always has all eight fields
 * set.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

public final class DynamicBooklistItemBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RelativeLayout bookListLayout;

  @NonNull
  public final RelativeLayout bookListTitleLayout;

  @NonNull
  public final TextView bookName1;

  @NonNull
  public final TextView bookName2;

  @NonNull
  public final TextView bookName3;

  @NonNull
  public final TextView bookSize;

  @NonNull
  public final RoundImageView booklistBackgorund;

  @NonNull
  public final TextView boolListTitle;

  private DynamicBooklistItemBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RelativeLayout bookListLayout, @NonNull RelativeLayout bookListTitleLayout,
      @NonNull TextView bookName1, @NonNull TextView bookName2, @NonNull TextView bookName3,
      @NonNull TextView bookSize, @NonNull RoundImageView booklistBackgorund,
      @NonNull TextView boolListTitle) {
    this.rootView = rootView;
    this.bookListLayout = bookListLayout;
    this.bookListTitleLayout = bookListTitleLayout;
    this.bookName1 = bookName1;
    this.bookName2 = bookName2;
    this.bookName3 = bookName3;
    this.bookSize = bookSize;
    this.booklistBackgorund = booklistBackgorund;
    this.boolListTitle = boolListTitle;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicBooklistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the item is created detached and the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicBooklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout params at inflation. Attaching is a separate addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.dynamic_booklist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicBooklistItemBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first miss, report its resource name.
    int id;
    // Lookups run in the same order as the constructor parameters, and id is overwritten before
    // each one so it names the failing child at the break. If the first six resolve but
    // booklist_backgorund is absent, id equals IdResources.booklist_backgorund, the message
    // carries that resource name, and bool_list_title is never searched.
    missingId: {
      id = IdResources.book_list_layout;
      RelativeLayout bookListLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookListLayout == null) {
        break missingId;
      }

      id = IdResources.book_list_title_layout;
      RelativeLayout bookListTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookListTitleLayout == null) {
        break missingId;
      }

      id = IdResources.book_name_1;
      TextView bookName1 = ViewBindings.findChildViewById(rootView, id);
      if (bookName1 == null) {
        break missingId;
      }

      id = IdResources.book_name_2;
      TextView bookName2 = ViewBindings.findChildViewById(rootView, id);
      if (bookName2 == null) {
        break missingId;
      }

      id = IdResources.book_name_3;
      TextView bookName3 = ViewBindings.findChildViewById(rootView, id);
      if (bookName3 == null) {
        break missingId;
      }

      id = IdResources.book_size;
      TextView bookSize = ViewBindings.findChildViewById(rootView, id);
      if (bookSize == null) {
        break missingId;
      }

      id = IdResources.booklist_backgorund;
      RoundImageView booklistBackgorund = ViewBindings.findChildViewById(rootView, id);
      if (booklistBackgorund == null) {
        break missingId;
      }

      id = IdResources.bool_list_title;
      TextView boolListTitle = ViewBindings.findChildViewById(rootView, id);
      if (boolListTitle == null) {
        break missingId;
      }

      // The root must be a ThemeRelativeLayout for this cast to succeed; otherwise bind throws
      // ClassCastException after all eight lookups have passed.
      return new DynamicBooklistItemBinding((ThemeRelativeLayout) rootView, bookListLayout,
          bookListTitleLayout, bookName1, bookName2, bookName3, bookSize, booklistBackgorund,
          boolListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
