/*
 * Binds a keyword item whose root is a ThemeMsgLinearlayoyt with one required T13TextView. inflate
 * always ends in bind. bind finds the keyword view by ID, casts the root and constructs the
 * binding, or throws a NullPointerException with the view's resource name when the ID is not
 * found.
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
import com.qq.ac.android.view.themeview.ThemeMsgLinearlayoyt;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class ItemSearchRankKeywordBinding implements ViewBinding {
  @NonNull
  private final ThemeMsgLinearlayoyt rootView;

  @NonNull
  public final T13TextView keyword;

  private ItemSearchRankKeywordBinding(@NonNull ThemeMsgLinearlayoyt rootView,
      @NonNull T13TextView keyword) {
    this.rootView = rootView;
    this.keyword = keyword;
  }

  @Override
  @NonNull
  public ThemeMsgLinearlayoyt getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchRankKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchRankKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; an addView call does when asked, and that call needs a non-null
    // parent.
    View root = inflater.inflate(LayoutRes2.item_search_rank_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchRankKeywordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.keyword;
      // A null here means no view with ViewIds.keyword was found under the root, which sends
      // control to the error path.
      T13TextView keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is some other view type.
      return new ItemSearchRankKeywordBinding((ThemeMsgLinearlayoyt) rootView, keyword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
