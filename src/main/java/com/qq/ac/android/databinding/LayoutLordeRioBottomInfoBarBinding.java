/*
 * Binds an info bar whose LinearLayout root holds a level badge, a divider, an inner LinearLayout,
 * two TextViews and a UserHeadView. The inflate overloads inflate layout_fan_club_bottom_info_bar,
 * optionally attach it, and pass the root to bind. bind walks the six ids in a fixed order and
 * keeps the current id, so the first absent view can be named in a NullPointerException. When all
 * six resolve, it casts the root and returns a binding with every field set.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.lorderio.view.LordeRioLevelBadgeView;
import com.qq.ac.android.view.UserHeadView;

public final class LayoutLordeRioBottomInfoBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LordeRioLevelBadgeView badgeLevel;

  @NonNull
  public final View divider;

  /**
   * Nested LinearLayout distinct from the root; it is found by ViewIds.ll_content, not by casting
   * the root.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvEnergy;

  @NonNull
  public final UserHeadView userHeadView;

  private LayoutLordeRioBottomInfoBarBinding(@NonNull LinearLayout rootView,
      @NonNull LordeRioLevelBadgeView badgeLevel, @NonNull View divider,
      @NonNull LinearLayout llContent, @NonNull TextView tvDays, @NonNull TextView tvEnergy,
      @NonNull UserHeadView userHeadView) {
    this.rootView = rootView;
    this.badgeLevel = badgeLevel;
    this.divider = divider;
    this.llContent = llContent;
    this.tvDays = tvDays;
    this.tvEnergy = tvEnergy;
    this.userHeadView = userHeadView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLordeRioBottomInfoBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the root is returned detached even when parent is given, and adding
   * it is left to the caller.
   */
  @NonNull
  public static LayoutLordeRioBottomInfoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_fan_club_bottom_info_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLordeRioBottomInfoBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup overwrites id before testing, so after a break id is the one that failed. For
    // example, with the badge and divider present but ll_content absent, the message names
    // ll_content.
    missingId: {
      id = ViewIds.badge_level;
      LordeRioLevelBadgeView badgeLevel = ViewBindings.findChildViewById(rootView, id);
      if (badgeLevel == null) {
        break missingId;
      }

      // A plain View is enough here; no specific widget type is required for the divider.
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = ViewIds.tv_days;
      TextView tvDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      id = ViewIds.tv_energy;
      TextView tvEnergy = ViewBindings.findChildViewById(rootView, id);
      if (tvEnergy == null) {
        break missingId;
      }

      id = ViewIds.user_head_view;
      UserHeadView userHeadView = ViewBindings.findChildViewById(rootView, id);
      if (userHeadView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException rather than
      // the missing-view message.
      return new LayoutLordeRioBottomInfoBarBinding((LinearLayout) rootView, badgeLevel, divider,
          llContent, tvDays, tvEnergy, userHeadView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
