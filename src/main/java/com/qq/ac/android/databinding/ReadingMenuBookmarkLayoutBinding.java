/*
 * Collects the five required children of the bookmark menu layout under a RelativeLayout root:
 * four linear layouts, two of them of type ThemeLinearLayout, and a ListView. The inflate
 * overloads create the view tree and delegate to bind. bind resolves the children one at a time in
 * a fixed order, and either constructs the binding with all of them or throws on the first that is
 * absent. Callers then reach views through the public final fields, which never change after
 * construction.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;

public final class ReadingMenuBookmarkLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linAddBookmark;

  @NonNull
  public final ThemeLinearLayout linBookmark;

  @NonNull
  public final LinearLayout linReadBookmark;

  @NonNull
  public final ThemeLinearLayout linReadOrAddBookmark;

  @NonNull
  public final ListView lvBookmark;

  private ReadingMenuBookmarkLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linAddBookmark, @NonNull ThemeLinearLayout linBookmark,
      @NonNull LinearLayout linReadBookmark, @NonNull ThemeLinearLayout linReadOrAddBookmark,
      @NonNull ListView lvBookmark) {
    this.rootView = rootView;
    this.linAddBookmark = linAddBookmark;
    this.linBookmark = linBookmark;
    this.linReadBookmark = linReadBookmark;
    this.linReadOrAddBookmark = linReadOrAddBookmark;
    this.lvBookmark = lvBookmark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout passed to the constructor, which is the same object bind received
    // as rootView.
    return rootView;
  }

  @NonNull
  public static ReadingMenuBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingMenuBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout parameters. If
    // attachToParent is true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(LayoutRes2.reading_menu_bookmark_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingMenuBookmarkLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared. If both lin_bookmark and lv_bookmark are
    // absent, id still holds lin_bookmark at the break, so only that name appears in the
    // exception.
    missingId: {
      id = ViewIds.lin_add_bookmark;
      LinearLayout linAddBookmark = ViewBindings.findChildViewById(rootView, id);
      if (linAddBookmark == null) {
        break missingId;
      }

      id = ViewIds.lin_bookmark;
      ThemeLinearLayout linBookmark = ViewBindings.findChildViewById(rootView, id);
      if (linBookmark == null) {
        break missingId;
      }

      id = ViewIds.lin_read_bookmark;
      LinearLayout linReadBookmark = ViewBindings.findChildViewById(rootView, id);
      if (linReadBookmark == null) {
        break missingId;
      }

      id = ViewIds.lin_read_or_add_bookmark;
      ThemeLinearLayout linReadOrAddBookmark = ViewBindings.findChildViewById(rootView, id);
      if (linReadOrAddBookmark == null) {
        break missingId;
      }

      id = ViewIds.lv_bookmark;
      ListView lvBookmark = ViewBindings.findChildViewById(rootView, id);
      if (lvBookmark == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a wrong root type surfaces as
      // ClassCastException here rather than as a missing ID.
      return new ReadingMenuBookmarkLayoutBinding((RelativeLayout) rootView, linAddBookmark,
          linBookmark, linReadBookmark, linReadOrAddBookmark, lvBookmark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
