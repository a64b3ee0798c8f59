/*
 * Holds typed references to the views of the search-history layout, exposed as final fields.
 * Either inflate overload inflates the layout resource and hands the resulting root to bind. bind
 * finds each required child by id, stops at the first one absent and throws, and otherwise builds
 * the holder. The root must be a ScrollView, and it doubles as the searchHistoryFragment field.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.FilterFlowLayout;
import com.qq.ac.android.view.MyListView;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class ActivitySearchHistoryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout emptyHistoryText;

  @NonNull
  public final RelativeLayout historyLayout;

  @NonNull
  public final MyListView historyListview;

  @NonNull
  public final FilterFlowLayout hotListview;

  @NonNull
  public final LinearLayout hotRefresh;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root rather than by an id
   * lookup.
   */
  @NonNull
  public final ScrollView searchHistoryFragment;

  @NonNull
  public final T13TextView title;

  private ActivitySearchHistoryBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout emptyHistoryText, @NonNull RelativeLayout historyLayout,
      @NonNull MyListView historyListview, @NonNull FilterFlowLayout hotListview,
      @NonNull LinearLayout hotRefresh, @NonNull ScrollView searchHistoryFragment,
      @NonNull T13TextView title) {
    this.rootView = rootView;
    this.emptyHistoryText = emptyHistoryText;
    this.historyLayout = historyLayout;
    this.historyListview = historyListview;
    this.hotListview = hotListview;
    this.hotRefresh = hotRefresh;
    this.searchHistoryFragment = searchHistoryFragment;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no layout params from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent; the
    // root is then attached by hand. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break out of this labeled block leaves id
    // naming the first missing view and skips the rest. For example, if history_layout is absent,
    // the lookups from history_listview onward never run.
    missingId: {
      id = R.id.empty_history_text;
      LinearLayout emptyHistoryText = rootView.findViewById(id);
      if (emptyHistoryText == null) {
        break missingId;
      }

      id = R.id.history_layout;
      RelativeLayout historyLayout = rootView.findViewById(id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.history_listview;
      MyListView historyListview = rootView.findViewById(id);
      if (historyListview == null) {
        break missingId;
      }

      id = R.id.hot_listview;
      FilterFlowLayout hotListview = rootView.findViewById(id);
      if (hotListview == null) {
        break missingId;
      }

      id = R.id.hot_refresh;
      LinearLayout hotRefresh = rootView.findViewById(id);
      if (hotRefresh == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a ScrollView.
      ScrollView searchHistoryFragment = (ScrollView) rootView;

      id = R.id.title;
      T13TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivitySearchHistoryBinding((ScrollView) rootView, emptyHistoryText,
          historyLayout, historyListview, hotListview, hotRefresh, searchHistoryFragment, title);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
