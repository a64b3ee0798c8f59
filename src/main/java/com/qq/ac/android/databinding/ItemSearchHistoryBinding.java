/*
 * Binds a search-history row whose root is a ThemeRelativeLayoutClick holding two required views,
 * a ThemeIcon and a T15TextView. inflate always routes through bind. bind finds both children by
 * ID in that order and throws, naming the first one absent; otherwise it casts the root and builds
 * the binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeRelativeLayoutClick;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ItemSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayoutClick rootView;

  @NonNull
  public final ThemeIcon icon;

  @NonNull
  public final T15TextView searchKey;

  private ItemSearchHistoryBinding(@NonNull ThemeRelativeLayoutClick rootView,
      @NonNull ThemeIcon icon, @NonNull T15TextView searchKey) {
    this.rootView = rootView;
    this.icon = icon;
    this.searchKey = searchKey;
  }

  @Override
  @NonNull
  public ThemeRelativeLayoutClick getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is added with addView afterwards,
    // so a non-null parent is required when the flag is true.
    View root = inflater.inflate(LayoutRes2.item_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHistoryBinding bind(@NonNull View rootView) {
    // Keeps the ID last tried so the message after the block can name it: if icon is found but
    // search_key is not, id is ViewIds.search_key.
    int id;
    missingId: {
      id = ViewIds.icon;
      ThemeIcon icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.search_key;
      T15TextView searchKey = ViewBindings.findChildViewById(rootView, id);
      if (searchKey == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind gets a root of another type.
      return new ItemSearchHistoryBinding((ThemeRelativeLayoutClick) rootView, icon, searchKey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
