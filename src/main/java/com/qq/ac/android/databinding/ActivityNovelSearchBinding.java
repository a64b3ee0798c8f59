/*
 * Binds the novel search screen's view tree. An inflate overload builds the activity_novel_search
 * layout and passes its root to bind, or a caller passes an existing tree to bind directly. bind
 * checks each required id and builds the binding only when all are present; otherwise it throws
 * NullPointerException naming the first one absent. The search bar is kept as a nested
 * ActionbarSearchBinding built from its own subtree, so its widgets are reached through searchBar
 * rather than through fields here.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class ActivityNovelSearchBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final LinearLayout emptyHistoryText;

  @NonNull
  public final RecyclerView emptyList;

  @NonNull
  public final T13TextView emptyTips;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final RefreshRecyclerview historyRecycler;

  @NonNull
  public final ThemeLinearLayout layoutEmpty;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final RecyclerView relatedRecycler;

  @NonNull
  public final RefreshRecyclerview resultRecycler;

  /**
   * Holds a nested binding, not a View: bind passes the view found under search_bar to
   * ActionbarSearchBinding.bind and stores the result.
   */
  @NonNull
  public final ActionbarSearchBinding searchBar;

  private ActivityNovelSearchBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull LinearLayout emptyHistoryText, @NonNull RecyclerView emptyList,
      @NonNull T13TextView emptyTips, @NonNull LinearLayout historyLayout,
      @NonNull RefreshRecyclerview historyRecycler, @NonNull ThemeLinearLayout layoutEmpty,
      @NonNull PageStateView pageState, @NonNull RecyclerView relatedRecycler,
      @NonNull RefreshRecyclerview resultRecycler, @NonNull ActionbarSearchBinding searchBar) {
    this.rootView = rootView;
    this.emptyHistoryText = emptyHistoryText;
    this.emptyList = emptyList;
    this.emptyTips = emptyTips;
    this.historyLayout = historyLayout;
    this.historyRecycler = historyRecycler;
    this.layoutEmpty = layoutEmpty;
    this.pageState = pageState;
    this.relatedRecycler = relatedRecycler;
    this.resultRecycler = resultRecycler;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNovelSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNovelSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params. Any attach happens
    // below, so inflate returns the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_novel_search, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNovelSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Ten lookups run in a fixed order, from empty_history_text to search_bar. If several ids are
    // absent, the message names the earliest, e.g. empty_list when both it and page_state are
    // missing.
    missingId: {
      id = R.id.empty_history_text;
      LinearLayout emptyHistoryText = rootView.findViewById(id);
      if (emptyHistoryText == null) {
        break missingId;
      }

      id = R.id.empty_list;
      RecyclerView emptyList = rootView.findViewById(id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.empty_tips;
      T13TextView emptyTips = rootView.findViewById(id);
      if (emptyTips == null) {
        break missingId;
      }

      id = R.id.history_layout;
      LinearLayout historyLayout = rootView.findViewById(id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.history_recycler;
      RefreshRecyclerview historyRecycler = rootView.findViewById(id);
      if (historyRecycler == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      ThemeLinearLayout layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.page_state;
      PageStateView pageState = rootView.findViewById(id);
      if (pageState == null) {
        break missingId;
      }

      id = R.id.related_recycler;
      RecyclerView relatedRecycler = rootView.findViewById(id);
      if (relatedRecycler == null) {
        break missingId;
      }

      id = R.id.result_recycler;
      RefreshRecyclerview resultRecycler = rootView.findViewById(id);
      if (resultRecycler == null) {
        break missingId;
      }

      id = R.id.search_bar;
      // Fetched as a plain View because the nested binding, not this class, types the search bar's
      // contents.
      View searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }
      // Reached only after all ten lookups have passed. The nested binding, not the raw view, goes
      // to the constructor.
      ActionbarSearchBinding binding_searchBar = ActionbarSearchBinding.bind(searchBar);

      // The root is cast only here, after every lookup, so a root of another type throws
      // ClassCastException only once all ids have been found.
      return new ActivityNovelSearchBinding((ThemeRelativeLayout) rootView, emptyHistoryText,
          emptyList, emptyTips, historyLayout, historyRecycler, layoutEmpty, pageState,
          relatedRecycler, resultRecycler, binding_searchBar);
    }
    // Maps the id left by the failed lookup to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
