/*
 * Binds a layout whose root is a ThemeRelativeLayout and keeps typed references to seven views in
 * it, one wrapped in a nested PageErrorIndicatorBinding. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up each view by ID, throws on the first one it cannot
 * find, and otherwise hands all of them to the private constructor. After that the fields never
 * change, and callers use them together with getRoot.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeTextView;

public final class ActivityNovelHomeBooklistDetailBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeIcon back;

  @NonNull
  public final LinearLayout btnActionbarBack;

  @NonNull
  public final RefreshRecyclerview novelBookshelfContent;

  /**
   * Holds the binding that PageErrorIndicatorBinding.bind built from the placeholder_error view,
   * not the view itself.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final ThemeRelativeLayout topBar;

  @NonNull
  public final ThemeTextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already rejected any null argument.
   */
  private ActivityNovelHomeBooklistDetailBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeIcon back, @NonNull LinearLayout btnActionbarBack,
      @NonNull RefreshRecyclerview novelBookshelfContent,
      @NonNull PageErrorIndicatorBinding placeholderError, @NonNull LoadingCat placeholderLoading,
      @NonNull ThemeRelativeLayout topBar, @NonNull ThemeTextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.btnActionbarBack = btnActionbarBack;
    this.novelBookshelfContent = novelBookshelfContent;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
    this.topBar = topBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNovelHomeBooklistDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNovelHomeBooklistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, while still letting the inflater use a given parent to create
    // the root's layout params. Attaching happens separately below, so bind receives the layout
    // root and not the parent.
    View root = inflater.inflate(R.layout.activity_novel_home_booklist_detail, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNovelHomeBooklistDetailBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // id is set before each lookup, so a null result leaves id naming that exact view. Lookups run
    // in field order, so if both back and tv_title are absent, the error names back.
    missingId: {
      id = R.id.back;
      ThemeIcon back = rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_actionbar_back;
      LinearLayout btnActionbarBack = rootView.findViewById(R.id.btn_actionbar_back);
      if (btnActionbarBack == null) {
        break missingId;
      }

      id = R.id.novel_bookshelf_content;
      RefreshRecyclerview novelBookshelfContent = rootView.findViewById(R.id.novel_bookshelf_content);
      if (novelBookshelfContent == null) {
        break missingId;
      }

      id = R.id.placeholder_error;
      View placeholderError = rootView.findViewById(R.id.placeholder_error);
      if (placeholderError == null) {
        break missingId;
      }
      // Wrapped only after the null check, so the nested bind is never given a null view.
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = R.id.placeholder_loading;
      LoadingCat placeholderLoading = rootView.findViewById(R.id.placeholder_loading);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ThemeRelativeLayout topBar = rootView.findViewById(R.id.top_bar);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      ThemeTextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ThemeRelativeLayout, even when every child
      // was found.
      return new ActivityNovelHomeBooklistDetailBinding((ThemeRelativeLayout) rootView, back,
          btnActionbarBack, novelBookshelfContent, binding_placeholderError, placeholderLoading,
          topBar, tvTitle);
    }
    // Reached only through a break. getResourceName turns the stored int into a package:type/entry
    // name, for example one ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
