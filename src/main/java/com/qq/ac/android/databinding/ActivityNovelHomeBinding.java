/*
 * Binds the novel home screen's layout to typed references: a refreshable bookshelf list, an
 * included error placeholder, a loading view and a channel search bar. inflate builds the tree and
 * hands its root to bind. bind resolves each id in turn and builds the object through the private
 * constructor, or throws naming the first id it cannot find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.main.widget.ChannelSearchBarView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class ActivityNovelHomeBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RefreshRecyclerview novelBookshelfContent;

  /**
   * A nested binding for the included error layout; its own views are reached through its fields.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final ChannelSearchBarView searchBar;

  private ActivityNovelHomeBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RefreshRecyclerview novelBookshelfContent,
      @NonNull PageErrorIndicatorBinding placeholderError, @NonNull LoadingCat placeholderLoading,
      @NonNull ChannelSearchBarView searchBar) {
    this.rootView = rootView;
    this.novelBookshelfContent = novelBookshelfContent;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNovelHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since the root is added to it by hand
   * after inflation.
   */
  @NonNull
  public static ActivityNovelHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_novel_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNovelHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.novel_bookshelf_content;
      RefreshRecyclerview novelBookshelfContent = (RefreshRecyclerview) rootView.findViewById(id);
      if (novelBookshelfContent == null) {
        break missingId;
      }

      id = R.id.placeholder_error;
      // Found as a plain View and then passed to the nested binding's bind. The missing-view error
      // is raised here only when the include itself is absent.
      View placeholderError = rootView.findViewById(id);
      if (placeholderError == null) {
        break missingId;
      }
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = R.id.placeholder_loading;
      LoadingCat placeholderLoading = (LoadingCat) rootView.findViewById(id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = R.id.search_bar;
      ChannelSearchBarView searchBar = (ChannelSearchBarView) rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      // All four lookups succeeded at this point, so the constructor never receives null. The root
      // must still be a ThemeRelativeLayout, or the cast throws ClassCastException.
      return new ActivityNovelHomeBinding((ThemeRelativeLayout) rootView, novelBookshelfContent,
          binding_placeholderError, placeholderLoading, searchBar);
    }
    // For example, a layout without search_bar leaves id at R.id.search_bar, giving a message that
    // ends in ":id/search_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
