/*
 * Gives typed access to the video-set popup layout, whose RelativeLayout root holds seven required
 * children. These are a ConstraintLayout, a GridView, a nested RelativeLayout and four TextViews.
 * inflate produces the root, and bind looks up each child by id in a fixed order. bind throws with
 * the resource name of the first child that is absent. Field names follow the lookup ids except
 * llOpenWelroTor, which is bound from ViewIds.ll_open_v_club.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class PlayerVideoSetPopupViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by ViewIds.ll_open_v_club, not by an id that matches the field name. Renaming either
   * side must keep that pairing in bind.
   */
  @NonNull
  public final ConstraintLayout llOpenWelroTor;

  @NonNull
  public final TextView playUpgradeVip;

  /**
   * Only the GridView reference is held; this class attaches no adapter.
   */
  @NonNull
  public final GridView playVideoGrid;

  @NonNull
  public final TextView playVideoGridTitle;

  @NonNull
  public final TextView playVideoSort;

  @NonNull
  public final RelativeLayout playVideoTitleLayout;

  @NonNull
  public final TextView playVipTips;

  private PlayerVideoSetPopupViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout llOpenWelroTor, @NonNull TextView playUpgradeVip,
      @NonNull GridView playVideoGrid, @NonNull TextView playVideoGridTitle,
      @NonNull TextView playVideoSort, @NonNull RelativeLayout playVideoTitleLayout,
      @NonNull TextView playVipTips) {
    this.rootView = rootView;
    this.llOpenWelroTor = llOpenWelroTor;
    this.playUpgradeVip = playUpgradeVip;
    this.playVideoGrid = playVideoGrid;
    this.playVideoGridTitle = playVideoGridTitle;
    this.playVideoSort = playVideoSort;
    this.playVideoTitleLayout = playVideoTitleLayout;
    this.playVipTips = playVipTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerVideoSetPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerVideoSetPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root instead of parent, while parent still shapes the
    // layout params. A true attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(LayoutRes2.player_video_set_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerVideoSetPopupViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // The seven lookups run in field order. The id variable is overwritten before each one, so at
    // any break it names exactly the child that was null.
    missingId: {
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

      id = ViewIds.play_video_grid;
      GridView playVideoGrid = ViewBindings.findChildViewById(rootView, id);
      if (playVideoGrid == null) {
        break missingId;
      }

      id = ViewIds.play_video_grid_title;
      TextView playVideoGridTitle = ViewBindings.findChildViewById(rootView, id);
      if (playVideoGridTitle == null) {
        break missingId;
      }

      id = ViewIds.play_video_sort;
      TextView playVideoSort = ViewBindings.findChildViewById(rootView, id);
      if (playVideoSort == null) {
        break missingId;
      }

      id = ViewIds.play_video_title_layout;
      RelativeLayout playVideoTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (playVideoTitleLayout == null) {
        break missingId;
      }

      id = ViewIds.play_vip_tips;
      TextView playVipTips = ViewBindings.findChildViewById(rootView, id);
      if (playVipTips == null) {
        break missingId;
      }

      // Every child was non-null to get here. The root must be a RelativeLayout, or the cast
      // throws ClassCastException.
      return new PlayerVideoSetPopupViewBinding((RelativeLayout) rootView, llOpenWelroTor, playUpgradeVip,
          playVideoGrid, playVideoGridTitle, playVideoSort, playVideoTitleLayout, playVipTips);
    }
    // Runs only after a break and builds the message from the resource name of id. For example, a
    // missing play_vip_tips reports that entry after the earlier six were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
