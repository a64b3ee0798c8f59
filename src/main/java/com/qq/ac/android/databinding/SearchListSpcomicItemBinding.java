/*
 * Binds the search_list_spcomic_item layout: a bottom divider line, a spacer view and an embedded
 * comic-item binding, under a ThemeRelativeLayout root. Both inflate overloads end in bind, which
 * looks up bottom_line, bottom_space and search_comic_item in that order. If a view is missing,
 * the lookup stops and bind throws a NullPointerException with that view's resource name.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class SearchListSpcomicItemBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeLine bottomLine;

  @NonNull
  public final View bottomSpace;

  @NonNull
  public final SearchListComicItemBinding searchComicItem;

  private SearchListSpcomicItemBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeLine bottomLine, @NonNull View bottomSpace,
      @NonNull SearchListComicItemBinding searchComicItem) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.bottomSpace = bottomSpace;
    this.searchComicItem = searchComicItem;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListSpcomicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListSpcomicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a non-null parent only provides layout params; when attachToParent
    // is true the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.search_list_spcomic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListSpcomicItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_line;
      ThemeLine bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      // bottom_space is kept as a plain View, so any view type with that id satisfies the lookup.
      View bottomSpace = rootView.findViewById(id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.search_comic_item;
      View searchComicItem = rootView.findViewById(id);
      if (searchComicItem == null) {
        break missingId;
      }
      // The included item's root is wrapped by SearchListComicItemBinding.bind, exposing its own
      // children through searchComicItem. This is the last step before construction.
      SearchListComicItemBinding binding_searchComicItem = SearchListComicItemBinding.bind(searchComicItem);

      return new SearchListSpcomicItemBinding((ThemeRelativeLayout) rootView, bottomLine,
          bottomSpace, binding_searchComicItem);
    }
    // id still holds the id whose lookup returned null, so the message names exactly that view.
    // For example, if bottom_line exists but bottom_space does not, the message names
    // bottom_space.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
