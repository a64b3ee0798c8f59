/*
 * Gives typed access to the page_state_empty layout: the back row, picture, refresh button,
 * content row and tip text, all of them required. Both inflate overloads inflate the layout and
 * hand the root to bind, which is also the entry point for a view inflated elsewhere. bind checks
 * the children in field order and either returns a fully populated binding or throws, so a
 * returned instance never holds a null view.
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

import com.qq.ac.android.LayoutRes;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class PageStateEmptyBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final LinearLayout emptyBtnBack;

  @NonNull
  public final ThemeImageView emptyPic;

  @NonNull
  public final ThemeButton2 emptyRefresh;

  @NonNull
  public final LinearLayout linEmpty;

  @NonNull
  public final T17TextView tvNetworkEmptyTips;

  private PageStateEmptyBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull LinearLayout emptyBtnBack, @NonNull ThemeImageView emptyPic,
      @NonNull ThemeButton2 emptyRefresh, @NonNull LinearLayout linEmpty,
      @NonNull T17TextView tvNetworkEmptyTips) {
    this.rootView = rootView;
    this.emptyBtnBack = emptyBtnBack;
    this.emptyPic = emptyPic;
    this.emptyRefresh = emptyRefresh;
    this.linEmpty = linEmpty;
    this.tvNetworkEmptyTips = tvNetworkEmptyTips;
  }

  /**
   * Narrows ViewBinding's View return type to ThemeRelativeLayout, which Java's covariant return
   * types allow.
   */
  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageStateEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageStateEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; with true and a null parent, addView
    // below throws NullPointerException.
    View root = inflater.inflate(LayoutRes.page_state_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageStateEmptyBinding bind(@NonNull View rootView) {
    int id;
    // When a child is absent, the break skips construction and falls to the throw below with id
    // still set to that child's id; for example, a layout lacking empty_refresh fails there after
    // empty_btn_back and empty_pic were found.
    missingId: {
      id = ViewIds.empty_btn_back;
      LinearLayout emptyBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (emptyBtnBack == null) {
        break missingId;
      }

      id = ViewIds.empty_pic;
      ThemeImageView emptyPic = ViewBindings.findChildViewById(rootView, id);
      if (emptyPic == null) {
        break missingId;
      }

      id = ViewIds.empty_refresh;
      ThemeButton2 emptyRefresh = ViewBindings.findChildViewById(rootView, id);
      if (emptyRefresh == null) {
        break missingId;
      }

      id = ViewIds.lin_empty;
      LinearLayout linEmpty = ViewBindings.findChildViewById(rootView, id);
      if (linEmpty == null) {
        break missingId;
      }

      id = ViewIds.tv_network_empty_tips;
      T17TextView tvNetworkEmptyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkEmptyTips == null) {
        break missingId;
      }

      return new PageStateEmptyBinding((ThemeRelativeLayout) rootView, emptyBtnBack, emptyPic,
          emptyRefresh, linEmpty, tvNetworkEmptyTips);
    }
    // getResourceName turns the numeric id back into its full resource name, so the message
    // identifies the view by name rather than by a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
