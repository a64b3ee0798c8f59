/*
 * Gives typed access to five child views of the LayoutRes2.fragment_user_center_layout layout,
 * rooted in a ConstraintLayout; one of these views is a PAGView from libpag. Both inflate
 * overloads end in bind. It looks up bg_mask, rv_main, theme_no_pic, theme_number_view and user_bg
 * in that order and throws at the first one missing, naming its id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.decoration.DecorationNumberView;

import org.libpag.PAGView;

public final class FragmentUserCenterLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers need a cast for any subtype-specific method.
   */
  @NonNull
  public final View bgMask;

  @NonNull
  public final RefreshRecyclerview rvMain;

  @NonNull
  public final ImageView themeNoPic;

  @NonNull
  public final DecorationNumberView themeNumberView;

  @NonNull
  public final PAGView userBg;

  private FragmentUserCenterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgMask, @NonNull RefreshRecyclerview rvMain, @NonNull ImageView themeNoPic,
      @NonNull DecorationNumberView themeNumberView, @NonNull PAGView userBg) {
    this.rootView = rootView;
    this.bgMask = bgMask;
    this.rvMain = rvMain;
    this.themeNoPic = themeNoPic;
    this.themeNumberView = themeNumberView;
    this.userBg = userBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserCenterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserCenterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.fragment_user_center_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserCenterLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.bg_mask;
      View bgMask = ViewBindings.findChildViewById(rootView, id);
      if (bgMask == null) {
        break missingId;
      }

      id = ViewIds.rv_main;
      RefreshRecyclerview rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = ViewIds.theme_no_pic;
      ImageView themeNoPic = ViewBindings.findChildViewById(rootView, id);
      if (themeNoPic == null) {
        break missingId;
      }

      id = ViewIds.theme_number_view;
      DecorationNumberView themeNumberView = ViewBindings.findChildViewById(rootView, id);
      if (themeNumberView == null) {
        break missingId;
      }

      id = ViewIds.user_bg;
      PAGView userBg = ViewBindings.findChildViewById(rootView, id);
      if (userBg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentUserCenterLayoutBinding((ConstraintLayout) rootView, bgMask, rvMain,
          themeNoPic, themeNumberView, userBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
