/*
 * Binds the comic more-list layout, whose root is a ThemeRelativeLayout, to its top bar, back
 * controls, title, comic list, content area and loading view, plus an error placeholder that gets
 * its own nested binding. inflate creates the view tree and hands it to bind. bind checks the
 * eight required ids one after another and returns a binding only when all of them are found. The
 * first absent id ends the search and is reported by name in a NullPointerException.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class ActivityComicMoreListBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeIcon back;

  @NonNull
  public final LinearLayout btnActionbarBack;

  @NonNull
  public final CustomListView comicList;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Holds the nested binding for the placeholder_error child, so that child's own views are
   * reached through it and not through this class.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  /**
   * A child found by the top_bar id; it is a separate view from the root, even though both are of
   * type ThemeRelativeLayout.
   */
  @NonNull
  public final ThemeRelativeLayout topBar;

  @NonNull
  public final T17TextView tvTitle;

  /**
   * Stores the references bind has located without checking them, which is why the constructor is
   * private and only bind calls it.
   */
  private ActivityComicMoreListBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeIcon back, @NonNull LinearLayout btnActionbarBack,
      @NonNull CustomListView comicList, @NonNull LinearLayout contentLayout,
      @NonNull PageErrorIndicatorBinding placeholderError, @NonNull LoadingCat placeholderLoading,
      @NonNull ThemeRelativeLayout topBar, @NonNull T17TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.btnActionbarBack = btnActionbarBack;
    this.comicList = comicList;
    this.contentLayout = contentLayout;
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
  public static ActivityComicMoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComicMoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets the inflater use the parent's layout
    // params; the explicit addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.activity_comic_more_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComicMoreListBinding bind(@NonNull View rootView) {
    // Keeps the id being tried so the error path can report the one that failed.
    int id;
    // Each lookup that finds nothing breaks out of this labeled block to the throw below; only a
    // full run of eight successful lookups reaches the return.
    missingId: {
      id = ViewIds.back;
      ThemeIcon back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_back;
      LinearLayout btnActionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarBack == null) {
        break missingId;
      }

      id = ViewIds.comic_list;
      CustomListView comicList = ViewBindings.findChildViewById(rootView, id);
      if (comicList == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.placeholder_error;
      // Fetched as a plain View because it only serves as the root passed to
      // PageErrorIndicatorBinding.bind, which runs only after the null check.
      View placeholderError = ViewBindings.findChildViewById(rootView, id);
      if (placeholderError == null) {
        break missingId;
      }
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = ViewIds.top_bar;
      ThemeRelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      T17TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up; if rootView is not a ThemeRelativeLayout
      // the cast throws ClassCastException.
      return new ActivityComicMoreListBinding((ThemeRelativeLayout) rootView, back, btnActionbarBack,
          comicList, contentLayout, binding_placeholderError, placeholderLoading, topBar, tvTitle);
    }
    // For example, if placeholder_loading is absent, the first five lookups succeed, the sixth
    // breaks out, and the message names placeholder_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
