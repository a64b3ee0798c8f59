/*
 * Wraps one dynamic_booklist_item view. It holds two containers, three book name texts, a size
 * text, a RoundImageView background and a title. Either inflate overload builds the tree and
 * passes it to bind, or bind can wrap an existing tree. bind checks the eight children one by one
 * in a fixed order and throws on the first that is absent. Only a complete set reaches the private
 * constructor, so each public field is non-null once the binding exists.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class DynamicBooklistItemBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RelativeLayout bookListLayout;

  @NonNull
  public final RelativeLayout bookListTitleLayout;

  @NonNull
  public final T13TextView bookName1;

  @NonNull
  public final T13TextView bookName2;

  @NonNull
  public final T13TextView bookName3;

  @NonNull
  public final T11TextView bookSize;

  @NonNull
  public final RoundImageView booklistBackgorund;

  @NonNull
  public final T15TextView boolListTitle;

  private DynamicBooklistItemBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RelativeLayout bookListLayout, @NonNull RelativeLayout bookListTitleLayout,
      @NonNull T13TextView bookName1, @NonNull T13TextView bookName2,
      @NonNull T13TextView bookName3, @NonNull T11TextView bookSize,
      @NonNull RoundImageView booklistBackgorund, @NonNull T15TextView boolListTitle) {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicBooklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout parameters. Attachment is done separately by
    // addView, and only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.dynamic_booklist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicBooklistItemBinding bind(@NonNull View rootView) {
    // The first view that cannot be found is reported by its resource name.
    int id;
    // A null result at any step records that view's id and breaks out of this labeled block. The
    // break skips the return and leads to the exception code, where id is guaranteed to be
    // assigned.
    missingId: {
      RelativeLayout bookListLayout = rootView.findViewById(R.id.book_list_layout);
      if (bookListLayout == null) {
        id = R.id.book_list_layout;
        break missingId;
      }

      RelativeLayout bookListTitleLayout = rootView.findViewById(R.id.book_list_title_layout);
      if (bookListTitleLayout == null) {
        id = R.id.book_list_title_layout;
        break missingId;
      }

      // The three name views use separate ids and are checked in order 1, 2, 3. For example, a
      // layout with book_name_1 and book_name_3 but no book_name_2 fails here with book_name_2,
      // and book_size is never looked up.
      T13TextView bookName1 = rootView.findViewById(R.id.book_name_1);
      if (bookName1 == null) {
        id = R.id.book_name_1;
        break missingId;
      }

      T13TextView bookName2 = rootView.findViewById(R.id.book_name_2);
      if (bookName2 == null) {
        id = R.id.book_name_2;
        break missingId;
      }

      T13TextView bookName3 = rootView.findViewById(R.id.book_name_3);
      if (bookName3 == null) {
        id = R.id.book_name_3;
        break missingId;
      }

      T11TextView bookSize = rootView.findViewById(R.id.book_size);
      if (bookSize == null) {
        id = R.id.book_size;
        break missingId;
      }

      // The id here is booklist_backgorund, and it must match the layout's id exactly for this
      // lookup to succeed.
      RoundImageView booklistBackgorund = rootView.findViewById(R.id.booklist_backgorund);
      if (booklistBackgorund == null) {
        id = R.id.booklist_backgorund;
        break missingId;
      }

      T15TextView boolListTitle = rootView.findViewById(R.id.bool_list_title);
      if (boolListTitle == null) {
        id = R.id.bool_list_title;
        break missingId;
      }

      // The root must be a ThemeRelativeLayout, otherwise the cast throws ClassCastException
      // before any binding is returned.
      return new DynamicBooklistItemBinding((ThemeRelativeLayout) rootView, bookListLayout,
          bookListTitleLayout, bookName1, bookName2, bookName3, bookSize, booklistBackgorund,
          boolListTitle);
    }
    // getResourceName turns the integer id into its full name, such as package:id/bool_list_title,
    // which becomes the tail of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
