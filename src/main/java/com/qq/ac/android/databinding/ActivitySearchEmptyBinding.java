/*
 * Binds the empty-search layout, activity_search_empty, whose ThemeLinearLayout root is exposed
 * both by getRoot and as searchEmptyFragment. The inflate overloads build that layout and pass its
 * root to bind. bind checks three required child ids in order, then either constructs the binding
 * or throws NullPointerException naming the first id not found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.MyListView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class ActivitySearchEmptyBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final MyListView emptyRankListview;

  @NonNull
  public final ImageView emptyRankRefresh;

  @NonNull
  public final T13TextView emptyTipsTextview;

  /**
   * Not a child: bind assigns the root here, so this field and getRoot() return the same object.
   */
  @NonNull
  public final ThemeLinearLayout searchEmptyFragment;

  private ActivitySearchEmptyBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull MyListView emptyRankListview, @NonNull ImageView emptyRankRefresh,
      @NonNull T13TextView emptyTipsTextview,
      @NonNull ThemeLinearLayout searchEmptyFragment) {
    this.rootView = rootView;
    this.emptyRankListview = emptyRankListview;
    this.emptyRankRefresh = emptyRankRefresh;
    this.emptyTipsTextview = emptyTipsTextview;
    this.searchEmptyFragment = searchEmptyFragment;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. A requested attach follows and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The generic findViewById result is cast on assignment, so a view of another class under
      // this id throws ClassCastException rather than reaching the null check.
      id = R.id.empty_rank_listview;
      MyListView emptyRankListview = rootView.findViewById(id);
      if (emptyRankListview == null) {
        break missingId;
      }

      id = R.id.empty_rank_refresh;
      ImageView emptyRankRefresh = rootView.findViewById(id);
      if (emptyRankRefresh == null) {
        break missingId;
      }

      id = R.id.empty_tips_textview;
      T13TextView emptyTipsTextview = rootView.findViewById(id);
      if (emptyTipsTextview == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it can never be reported missing. The cast throws
      // ClassCastException for a non-ThemeLinearLayout root, but only after the three child
      // lookups have passed.
      ThemeLinearLayout searchEmptyFragment = (ThemeLinearLayout) rootView;

      return new ActivitySearchEmptyBinding((ThemeLinearLayout) rootView, emptyRankListview,
          emptyRankRefresh, emptyTipsTextview, searchEmptyFragment);
    }
    // Reached only through break, with id still set to the failed lookup. For example, if the list
    // view was found but empty_rank_refresh was not, the message names empty_rank_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
