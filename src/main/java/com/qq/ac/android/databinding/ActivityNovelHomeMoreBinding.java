/*
 * Binds a screen layout with a ThemeRelativeLayout root: a ThemeActionBar holding back, search and
 * title views, a swipe-refresh list, a loading view and a nested error binding. inflate produces
 * the tree and hands it to bind. bind checks seven IDs in a fixed order and either builds the
 * binding from them or throws, naming the first absent ID. The final fields and getRoot then give
 * lasting typed access to the same views.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.SwipRefreshRecyclerView;
import com.qq.ac.android.view.themeview.ThemeActionBar;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeTextView;

public final class ActivityNovelHomeMoreBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RelativeLayout novelHomeTabBack;

  @NonNull
  public final ThemeImageView novelHomeTabSearch;

  @NonNull
  public final ThemeTextView novelHomeTabTitle;

  /**
   * Not a view but the binding built over the placeholder_error view by
   * PageErrorIndicatorBinding.bind.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  /**
   * Unlike the list in ActivityNovelHomeBooklistMoreBinding, this list is a
   * SwipRefreshRecyclerView under the recycler_frame ID.
   */
  @NonNull
  public final SwipRefreshRecyclerView recyclerFrame;

  @NonNull
  public final ThemeActionBar topNovelLayout;

  /**
   * Reached only from bind, after all seven lookups have returned non-null.
   */
  private ActivityNovelHomeMoreBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RelativeLayout novelHomeTabBack, @NonNull ThemeImageView novelHomeTabSearch,
      @NonNull ThemeTextView novelHomeTabTitle, @NonNull PageErrorIndicatorBinding placeholderError,
      @NonNull LoadingCat placeholderLoading, @NonNull SwipRefreshRecyclerView recyclerFrame,
      @NonNull ThemeActionBar topNovelLayout) {
    this.rootView = rootView;
    this.novelHomeTabBack = novelHomeTabBack;
    this.novelHomeTabSearch = novelHomeTabSearch;
    this.novelHomeTabTitle = novelHomeTabTitle;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
    this.recyclerFrame = recyclerFrame;
    this.topNovelLayout = topNovelLayout;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNovelHomeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNovelHomeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the layout root. When a parent is
    // given, it is used only for layout params.
    View root = inflater.inflate(R.layout.activity_novel_home_more, parent, false);
    if (attachToParent) {
      // The caller must pass a non-null parent with a true attachToParent, since a null one makes
      // this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNovelHomeMoreBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // id changes before each lookup, so it names the first view whose lookup returned null. For
    // example, a tree missing recycler_frame and top_novel_layout breaks at recycler_frame,
    // because that lookup runs first.
    missingId: {
      id = R.id.novel_home_tab_back;
      RelativeLayout novelHomeTabBack = rootView.findViewById(R.id.novel_home_tab_back);
      if (novelHomeTabBack == null) {
        break missingId;
      }

      id = R.id.novel_home_tab_search;
      ThemeImageView novelHomeTabSearch = rootView.findViewById(R.id.novel_home_tab_search);
      if (novelHomeTabSearch == null) {
        break missingId;
      }

      id = R.id.novel_home_tab_title;
      ThemeTextView novelHomeTabTitle = rootView.findViewById(R.id.novel_home_tab_title);
      if (novelHomeTabTitle == null) {
        break missingId;
      }

      id = R.id.placeholder_error;
      View placeholderError = rootView.findViewById(R.id.placeholder_error);
      if (placeholderError == null) {
        break missingId;
      }
      // Built right after its own null check, so a missing view later in the order still throws
      // after this nested bind has run.
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = R.id.placeholder_loading;
      LoadingCat placeholderLoading = rootView.findViewById(R.id.placeholder_loading);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = R.id.recycler_frame;
      SwipRefreshRecyclerView recyclerFrame = rootView.findViewById(R.id.recycler_frame);
      if (recyclerFrame == null) {
        break missingId;
      }

      id = R.id.top_novel_layout;
      ThemeActionBar topNovelLayout = rootView.findViewById(R.id.top_novel_layout);
      if (topNovelLayout == null) {
        break missingId;
      }

      // The cast expects a ThemeRelativeLayout root and throws ClassCastException for any other
      // root class.
      return new ActivityNovelHomeMoreBinding((ThemeRelativeLayout) rootView, novelHomeTabBack,
          novelHomeTabSearch, novelHomeTabTitle, binding_placeholderError, placeholderLoading,
          recyclerFrame, topNovelLayout);
    }
    // Runs only after a break and reports the missing ID as a package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
