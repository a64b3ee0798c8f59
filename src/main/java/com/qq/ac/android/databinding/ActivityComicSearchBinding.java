/*
 * Binds the comic search screen's layout to typed fields for its ten child views, from the back
 * button and search field to the result list and page state view. inflate loads the layout and
 * passes the root to bind. bind looks up every required id below the root, casts the root to
 * ConstraintLayout and builds the immutable binding. A layout missing any of these ids makes bind
 * throw rather than return a partial binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.SafeEditText;
import com.qq.ac.android.view.themeview.ThemeIcon;

public final class ActivityComicSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final ImageView clearEdit;

  @NonNull
  public final ThemeIcon ivBack;

  @NonNull
  public final TextView search;

  @NonNull
  public final ConstraintLayout searchBar;

  @NonNull
  public final SafeEditText searchEdit;

  @NonNull
  public final View searchEditBg;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final RefreshRecyclerview searchRecyclerview;

  @NonNull
  public final PageStateView stateView;

  /**
   * Only bind calls this constructor, after every view has been found, so each field is non-null.
   */
  private ActivityComicSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull ImageView clearEdit, @NonNull ThemeIcon ivBack,
      @NonNull TextView search, @NonNull ConstraintLayout searchBar,
      @NonNull SafeEditText searchEdit, @NonNull View searchEditBg, @NonNull ImageView searchIcon,
      @NonNull RefreshRecyclerview searchRecyclerview, @NonNull PageStateView stateView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.clearEdit = clearEdit;
    this.ivBack = ivBack;
    this.search = search;
    this.searchBar = searchBar;
    this.searchEdit = searchEdit;
    this.searchEditBg = searchEditBg;
    this.searchIcon = searchIcon;
    this.searchRecyclerview = searchRecyclerview;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComicSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped, since LayoutInflater can only
    // build layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComicSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attachToParent decides attachment, while parent still
    // supplies layout params. When attachToParent is true, parent must be non-null because addView
    // is called on it.
    View root = inflater.inflate(LayoutRes2.activity_comic_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComicSearchBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // id is set before each lookup, so at a break it names the view that failed. If several views
    // are missing, the first in this order is reported.
    missingId: {
      id = ViewIds.btn_back;
      // findChildViewById searches the root's descendants and returns null when the id is absent.
      // Its generic result takes the local variable's type, so a view of another class fails with
      // ClassCastException instead of returning null.
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ViewIds.clear_edit;
      ImageView clearEdit = ViewBindings.findChildViewById(rootView, id);
      if (clearEdit == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      ThemeIcon ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = ViewIds.search_bar;
      ConstraintLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = ViewIds.search_edit;
      SafeEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = ViewIds.search_edit_bg;
      View searchEditBg = ViewBindings.findChildViewById(rootView, id);
      if (searchEditBg == null) {
        break missingId;
      }

      id = ViewIds.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = ViewIds.search_recyclerview;
      RefreshRecyclerview searchRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerview == null) {
        break missingId;
      }

      id = ViewIds.state_view;
      PageStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout.
      return new ActivityComicSearchBinding((ConstraintLayout) rootView, btnBack, clearEdit, ivBack,
          search, searchBar, searchEdit, searchEditBg, searchIcon, searchRecyclerview, stateView);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a layout lacking
    // search_edit reports that name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
