/*
 * Binds the item_catalog layout: a ThemeRelativeLayout root plus three required children found by
 * id. The inflate overloads inflate the layout and pass the root to bind. bind looks up
 * chapter_title, ll and pay_state in that order, then either builds the instance or throws a
 * NullPointerException naming the first missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ItemCatalogBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final T15TextView chapterTitle;

  @NonNull
  public final RelativeLayout ll;

  @NonNull
  public final ThemeIcon payState;

  private ItemCatalogBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull T15TextView chapterTitle, @NonNull RelativeLayout ll, @NonNull ThemeIcon payState) {
    this.rootView = rootView;
    this.chapterTitle = chapterTitle;
    this.ll = ll;
    this.payState = payState;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned root is detached and has no layout params taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the view is added afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(LayoutRes2.item_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCatalogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.chapter_title;
      // findChildViewById is generic, so a view with this id but of another class fails with
      // ClassCastException at this assignment instead of reaching the null check.
      T15TextView chapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitle == null) {
        break missingId;
      }

      id = ViewIds.ll;
      RelativeLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = ViewIds.pay_state;
      ThemeIcon payState = ViewBindings.findChildViewById(rootView, id);
      if (payState == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new ItemCatalogBinding((ThemeRelativeLayout) rootView, chapterTitle, ll, payState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
