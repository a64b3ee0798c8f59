/*
 * Gives typed access to the views of the LayoutRes2.fragment_today_benefit layout, rooted in a
 * ThemeRelativeLayout. Both inflate overloads pass the inflated root to bind, which resolves
 * eleven child ids in a fixed order and throws on the first one absent. One of them,
 * placeholder_error, is not kept as a view. bind passes it to PageErrorIndicatorBinding.bind and
 * stores the resulting nested binding, so callers reach that part of the tree through the nested
 * binding's fields.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class FragmentTodayBenefitBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeRelativeLayout btnTask;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final CustomListView listView;

  /**
   * Holds a binding, not a view, built from the view found under placeholder_error.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final ThemeIcon searchBtn;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final T13TextView textTask;

  @NonNull
  public final ThemeRelativeLayout topBar;

  @NonNull
  public final ThemeLinearLayout topBtnContainer;

  @NonNull
  public final ThemeImageView topImage;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private FragmentTodayBenefitBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeRelativeLayout btnTask, @NonNull FrameLayout contentLayout,
      @NonNull CustomListView listView, @NonNull PageErrorIndicatorBinding placeholderError,
      @NonNull LoadingCat placeholderLoading, @NonNull ThemeIcon searchBtn,
      @NonNull LinearLayout searchLayout, @NonNull T13TextView textTask,
      @NonNull ThemeRelativeLayout topBar, @NonNull ThemeLinearLayout topBtnContainer,
      @NonNull ThemeImageView topImage) {
    this.rootView = rootView;
    this.btnTask = btnTask;
    this.contentLayout = contentLayout;
    this.listView = listView;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
    this.searchBtn = searchBtn;
    this.searchLayout = searchLayout;
    this.textTask = textTask;
    this.topBar = topBar;
    this.topBtnContainer = topBtnContainer;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTodayBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTodayBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.fragment_today_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTodayBenefitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.btn_task;
      ThemeRelativeLayout btnTask = ViewBindings.findChildViewById(rootView, id);
      if (btnTask == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.list_view;
      CustomListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.placeholder_error;
      // Found as a plain View because only the binding built from it is stored.
      View placeholderError = ViewBindings.findChildViewById(rootView, id);
      if (placeholderError == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything this call throws comes ahead of the check
      // for a later missing id such as placeholder_loading.
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = ViewIds.search_btn;
      ThemeIcon searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = ViewIds.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = ViewIds.text_task;
      T13TextView textTask = ViewBindings.findChildViewById(rootView, id);
      if (textTask == null) {
        break missingId;
      }

      id = ViewIds.top_bar;
      ThemeRelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = ViewIds.top_btn_container;
      ThemeLinearLayout topBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (topBtnContainer == null) {
        break missingId;
      }

      id = ViewIds.top_image;
      ThemeImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // The root must be a ThemeRelativeLayout; another root type throws ClassCastException here.
      return new FragmentTodayBenefitBinding((ThemeRelativeLayout) rootView, btnTask, contentLayout,
          listView, binding_placeholderError, placeholderLoading, searchBtn, searchLayout, textTask,
          topBar, topBtnContainer, topImage);
    }
    // Reached only by a break; the message carries the package-qualified resource name of the
    // failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
