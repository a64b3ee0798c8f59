/*
 * Turns the animtion_popupwindow layout into a typed holder rooted at a ThemeRelativeLayout.
 * inflate creates the tree, adds it to a parent if asked, and passes the root to bind. bind
 * resolves five ids in a set order and calls the private constructor only once all five are
 * non-null. A missing id ends in a NullPointerException carrying that id's resource name.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T17TextView;

/**
 * Binds the animtion_popupwindow layout: title, image, the cartoonPopList RecyclerView, and the
 * llOpenWelroTor container with playUpgradeVip.
 */
public final class AnimtionPopupwindowBinding implements ViewBinding {

  @NonNull
  private final ThemeRelativeLayout rootView;

  /**
   * Only the RecyclerView reference is held here. No adapter or layout manager is set in this
   * class.
   */
  @NonNull
  public final RecyclerView cartoonPopList;

  /**
   * 开通超V容器
   */
  @NonNull
  public final ConstraintLayout llOpenWelroTor;

  @NonNull
  public final TextView playUpgradeVip;

  @NonNull
  public final ThemeImageView popImg;

  /**
   * 标题
   */
  @NonNull
  public final T17TextView popTitle;

  /**
   * Argument order matches the field order and the order of the lookups in bind.
   */
  private AnimtionPopupwindowBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RecyclerView cartoonPopList, @NonNull ConstraintLayout llOpenWelroTor,
      @NonNull TextView playUpgradeVip, @NonNull ThemeImageView popImg,
      @NonNull T17TextView popTitle) {
    this.rootView = rootView;
    this.cartoonPopList = cartoonPopList;
    this.llOpenWelroTor = llOpenWelroTor;
    this.playUpgradeVip = playUpgradeVip;
    this.popImg = popImg;
    this.popTitle = popTitle;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimtionPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimtionPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is passed to bind. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(LayoutIds.animtion_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimtionPopupwindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // First lookup. If cartoon_pop_list is absent, no later id is searched and the message names
      // cartoon_pop_list.
      id = ViewIds.cartoon_pop_list;
      RecyclerView cartoonPopList = ViewBindings.findChildViewById(rootView, id);
      if (cartoonPopList == null) {
        break missingId;
      }

      // The ConstraintLayout for llOpenWelroTor is looked up under ll_open_v_club, an id that does
      // not follow the field name.
      id = ViewIds.ll_open_v_club;
      ConstraintLayout llOpenWelroTor = ViewBindings.findChildViewById(rootView, id);
      if (llOpenWelroTor == null) {
        break missingId;
      }

      id = ViewIds.play_upgrade_vip;
      TextView playUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (playUpgradeVip == null) {
        break missingId;
      }

      id = ViewIds.pop_img;
      ThemeImageView popImg = ViewBindings.findChildViewById(rootView, id);
      if (popImg == null) {
        break missingId;
      }

      id = ViewIds.pop_title;
      T17TextView popTitle = ViewBindings.findChildViewById(rootView, id);
      if (popTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ThemeRelativeLayout, matching the type getRoot
      // returns.
      return new AnimtionPopupwindowBinding((ThemeRelativeLayout) rootView, cartoonPopList,
          llOpenWelroTor, playUpgradeVip, popImg, popTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
