/*
 * Binds a screen layout rooted in a ThemeRelativeLayout: a refreshable list, a ThemeActionBar with
 * back, search and title views, a loading view and a nested error binding. inflate creates the
 * tree and passes it to bind. bind checks the seven IDs in a fixed order and builds the binding
 * only when all of them resolve; otherwise it throws and names the first missing ID. The public
 * fields are final, so one binding always points at the same views for the life of that tree.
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
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.themeview.ThemeActionBar;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeTextView;

public final class ActivityNovelHomeBooklistMoreBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RefreshRecyclerview novelBookshelfContent;

  /**
   * Typed as a plain RelativeLayout, not a theme view, so bind accepts any RelativeLayout with
   * this ID.
   */
  @NonNull
  public final RelativeLayout novelHomeTabBack;

  @NonNull
  public final ThemeImageView novelHomeTabSearch;

  @NonNull
  public final ThemeTextView novelHomeTabTitle;

  /**
   * A nested binding made from the placeholder_error view, so its inner views are reached through
   * this object.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final ThemeActionBar topNovelLayout;

  /**
   * Callers cannot build this directly; bind supplies arguments it has already checked for null.
   */
  private ActivityNovelHomeBooklistMoreBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RefreshRecyclerview novelBookshelfContent,
      @NonNull RelativeLayout novelHomeTabBack, @NonNull ThemeImageView novelHomeTabSearch,
      @NonNull ThemeTextView novelHomeTabTitle, @NonNull PageErrorIndicatorBinding placeholderError,
      @NonNull LoadingCat placeholderLoading, @NonNull ThemeActionBar topNovelLayout) {
    this.rootView = rootView;
    this.novelBookshelfContent = novelBookshelfContent;
    this.novelHomeTabBack = novelHomeTabBack;
    this.novelHomeTabSearch = novelHomeTabSearch;
    this.novelHomeTabTitle = novelHomeTabTitle;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
    this.topNovelLayout = topNovelLayout;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNovelHomeBooklistMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNovelHomeBooklistMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only supplies layout params, and the
    // root is added by hand below, so bind gets the layout root itself.
    View root = inflater.inflate(R.layout.activity_novel_home_booklist_more, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView is called on
      // null and throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNovelHomeBooklistMoreBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Every lookup first records its ID. If novel_bookshelf_content resolves but
    // novel_home_tab_back does not, the break leaves id equal to R.id.novel_home_tab_back and no
    // later lookup runs.
    missingId: {
      id = R.id.novel_bookshelf_content;
      RefreshRecyclerview novelBookshelfContent = rootView.findViewById(R.id.novel_bookshelf_content);
      if (novelBookshelfContent == null) {
        break missingId;
      }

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
      // Built only after placeholder_error passed its null check, and before the lookups that
      // follow it.
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = R.id.placeholder_loading;
      LoadingCat placeholderLoading = rootView.findViewById(R.id.placeholder_loading);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = R.id.top_novel_layout;
      ThemeActionBar topNovelLayout = rootView.findViewById(R.id.top_novel_layout);
      if (topNovelLayout == null) {
        break missingId;
      }

      // The root must be a ThemeRelativeLayout, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new ActivityNovelHomeBooklistMoreBinding((ThemeRelativeLayout) rootView,
          novelBookshelfContent, novelHomeTabBack, novelHomeTabSearch, novelHomeTabTitle,
          binding_placeholderError, placeholderLoading, topNovelLayout);
    }
    // Only a break reaches this line. The stored ID becomes a readable package:type/entry name in
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
