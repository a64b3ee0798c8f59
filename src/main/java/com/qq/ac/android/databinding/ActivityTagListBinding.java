/*
 * Resolves the tag list screen into one holder of typed view references. inflate builds the tree
 * from the layout resource and passes its root to bind. bind finds seven children by id in order
 * and either returns the filled holder or throws naming the first id it could not find.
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
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.ShareBtnView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class ActivityTagListBinding implements ViewBinding {
  /**
   * Same class as actionBar but a different view: the root is the cast rootView, while actionBar
   * is a descendant found by id, since the lookup never matches the root itself.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeRelativeLayout actionBar;

  @NonNull
  public final T17TextView actionBarTitle;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final ThemeIcon ivBack;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ShareBtnView viewShare;

  private ActivityTagListBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeRelativeLayout actionBar, @NonNull T17TextView actionBarTitle,
      @NonNull LinearLayout btnBack, @NonNull ThemeIcon ivBack, @NonNull PageStateView pageState,
      @NonNull RecyclerView recycler, @NonNull ShareBtnView viewShare) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarTitle = actionBarTitle;
    this.btnBack = btnBack;
    this.ivBack = ivBack;
    this.pageState = pageState;
    this.recycler = recycler;
    this.viewShare = viewShare;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null or addView throws. attachToRoot stays false
   * so inflate returns the root that bind needs, while a non-null parent still supplies its layout
   * params.
   */
  @NonNull
  public static ActivityTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.activity_tag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so an early break leaves it at the failing id; only the first
    // missing view is reported.
    missingId: {
      id = ViewIds.action_bar;
      // The generic lookup casts at this assignment, so a view with this id but of another class
      // throws ClassCastException rather than failing the null check.
      ThemeRelativeLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = ViewIds.action_bar_title;
      T17TextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = ViewIds.btn_back;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      ThemeIcon ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ViewIds.view_share;
      ShareBtnView viewShare = ViewBindings.findChildViewById(rootView, id);
      if (viewShare == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a
      // ThemeRelativeLayout.
      return new ActivityTagListBinding((ThemeRelativeLayout) rootView, actionBar, actionBarTitle,
          btnBack, ivBack, pageState, recycler, viewShare);
    }
    // The message carries the resource name rather than the number, so the failing entry can be
    // found in the layout directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
