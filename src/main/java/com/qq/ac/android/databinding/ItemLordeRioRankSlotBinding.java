/*
 * Binds one rank slot, LayoutRes2.item_fan_club_rank_slot, to typed fields: a level badge, three
 * TextViews for current title, go-light and threshold text, and two dot views. bind finds all six
 * by id under the LinearLayout root before constructing the binding. inflate builds the tree and
 * always ends in bind, so callers never receive a binding with null fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.lorderio.view.LordeRioLevelBadgeView;

public final class ItemLordeRioRankSlotBinding implements ViewBinding {
  
  @NonNull
  private final LinearLayout rootView;
  
  /**
   * Uses the same badge_level id and view type as the rank row binding, but is resolved inside
   * this slot's own tree.
   */
  @NonNull
  public final LordeRioLevelBadgeView badgeLevel;
  
  @NonNull
  public final TextView tvCurrentTitle;
  
  @NonNull
  public final TextView tvGoLight;
  
  @NonNull
  public final TextView tvThreshold;
  
  /**
   * Typed as ImageView, while vDotSimple is a plain View. The layout must use matching classes, or
   * the generic lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView vDotCurrent;
  
  @NonNull
  public final View vDotSimple;
  
  /**
   * Private, so instances come only from bind, after each argument passed its null check.
   */
  private ItemLordeRioRankSlotBinding(@NonNull LinearLayout rootView,
      @NonNull LordeRioLevelBadgeView badgeLevel, @NonNull TextView tvCurrentTitle,
      @NonNull TextView tvGoLight, @NonNull TextView tvThreshold, @NonNull ImageView vDotCurrent,
      @NonNull View vDotSimple) {
    this.rootView = rootView;
    this.badgeLevel = badgeLevel;
    this.tvCurrentTitle = tvCurrentTitle;
    this.tvGoLight = tvGoLight;
    this.tvThreshold = tvThreshold;
    this.vDotCurrent = vDotCurrent;
    this.vDotSimple = vDotSimple;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLordeRioRankSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLordeRioRankSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is explicit below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.item_fan_club_rank_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLordeRioRankSlotBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Six lookups run in the order badge_level, tv_current_title, tv_go_light, tv_threshold,
    // v_dot_current, v_dot_simple, each preceded by updating id. If v_dot_current is missing, the
    // first four succeed and the exception names v_dot_current. v_dot_simple is then never
    // searched.
    missingId: {
      id = ViewIds.badge_level;
      LordeRioLevelBadgeView badgeLevel = ViewBindings.findChildViewById(rootView, id);
      if (badgeLevel == null) {
        break missingId;
      }

      id = ViewIds.tv_current_title;
      TextView tvCurrentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_go_light;
      TextView tvGoLight = ViewBindings.findChildViewById(rootView, id);
      if (tvGoLight == null) {
        break missingId;
      }

      id = ViewIds.tv_threshold;
      TextView tvThreshold = ViewBindings.findChildViewById(rootView, id);
      if (tvThreshold == null) {
        break missingId;
      }

      id = ViewIds.v_dot_current;
      ImageView vDotCurrent = ViewBindings.findChildViewById(rootView, id);
      if (vDotCurrent == null) {
        break missingId;
      }

      id = ViewIds.v_dot_simple;
      View vDotSimple = ViewBindings.findChildViewById(rootView, id);
      if (vDotSimple == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the slot layout's root has
      // another type.
      return new ItemLordeRioRankSlotBinding((LinearLayout) rootView, badgeLevel, tvCurrentTitle,
          tvGoLight, tvThreshold, vDotCurrent, vDotSimple);
    }
    // Converts the id left at the break into its resource name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
