/*
 * Binds the page_state_empty layout, exposing its ThemeRelativeLayout root and five child views as
 * final fields fixed at construction. inflate delegates to bind after optional attachment, and
 * bind resolves the children in the order empty_btn_back, empty_pic, empty_refresh, lin_empty,
 * tv_network_empty_tips, so when several are absent only the first of these is reported.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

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
  public final TextView tvNetworkEmptyTips;

  private PageStateEmptyBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull LinearLayout emptyBtnBack, @NonNull ThemeImageView emptyPic,
      @NonNull ThemeButton2 emptyRefresh, @NonNull LinearLayout linEmpty,
      @NonNull TextView tvNetworkEmptyTips) {
    this.rootView = rootView;
    this.emptyBtnBack = emptyBtnBack;
    this.emptyPic = emptyPic;
    this.emptyRefresh = emptyRefresh;
    this.linEmpty = linEmpty;
    this.tvNetworkEmptyTips = tvNetworkEmptyTips;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageStateEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no parent-built layout params and must be added
    // to a container by the caller to appear on screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageStateEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it; attaching
    // after inflation rather than inside inflate keeps the returned view equal to the layout root
    // instead of the parent.
    View root = inflater.inflate(LayoutRes2.page_state_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, on the same root, so the lookups give the same result whether or
    // not it was added.
    return bind(root);
  }

  @NonNull
  public static PageStateEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks out of it, skipping the return and falling through
    // to the throw with id still set to that lookup's ID.
    missingId: {
      id = IdResources.empty_btn_back;
      LinearLayout emptyBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (emptyBtnBack == null) {
        break missingId;
      }

      id = IdResources.empty_pic;
      ThemeImageView emptyPic = ViewBindings.findChildViewById(rootView, id);
      if (emptyPic == null) {
        break missingId;
      }

      id = IdResources.empty_refresh;
      ThemeButton2 emptyRefresh = ViewBindings.findChildViewById(rootView, id);
      if (emptyRefresh == null) {
        break missingId;
      }

      id = IdResources.lin_empty;
      LinearLayout linEmpty = ViewBindings.findChildViewById(rootView, id);
      if (linEmpty == null) {
        break missingId;
      }

      id = IdResources.tv_network_empty_tips;
      TextView tvNetworkEmptyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkEmptyTips == null) {
        break missingId;
      }

      // All five were found; the cast makes ThemeRelativeLayout the required root type, throwing
      // ClassCastException for any other.
      return new PageStateEmptyBinding((ThemeRelativeLayout) rootView, emptyBtnBack, emptyPic,
          emptyRefresh, linEmpty, tvNetworkEmptyTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
