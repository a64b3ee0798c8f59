/*
 * Wraps a search-result user row. It inflates the layout or takes an already inflated tree, then
 * finds the description text, the nickname text and the head view beneath the root and keeps them
 * as final fields. Both inflate overloads end in bind, which checks that each required child is
 * present and casts the root to ThemeRelativeLayout.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.UserHeadView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

/**
 * Binding for the search_list_user_item layout.
 *
 * @see ViewBinding
 */
public final class SearchListUserItemBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final T11TextView desc;

  @NonNull
  public final T15TextView nickname;

  @NonNull
  public final UserHeadView qqhead;

  /**
   * Private, so instances come only from bind, which has already rejected a null result for each
   * lookup.
   */
  private SearchListUserItemBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull T11TextView desc, @NonNull T15TextView nickname, @NonNull UserHeadView qqhead) {
    this.rootView = rootView;
    this.desc = desc;
    this.nickname = nickname;
    this.qqhead = qqhead;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens below. When
    // attachToParent is true, parent must therefore be non-null for addView.
    View root = inflater.inflate(LayoutRes.search_list_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListUserItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID it looked
    // for. The error then names the first absent view in lookup order.
    missingId: {
      id = ViewIds.desc;
      T11TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.nickname;
      T15TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = ViewIds.qqhead;
      UserHeadView qqhead = ViewBindings.findChildViewById(rootView, id);
      if (qqhead == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ThemeRelativeLayout.
      return new SearchListUserItemBinding((ThemeRelativeLayout) rootView, desc, nickname, qqhead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
