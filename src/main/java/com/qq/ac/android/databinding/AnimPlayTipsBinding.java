/*
 * Binds the layout LayoutRes2.anim_play_tips, a ConstraintLayout root, to final fields for two
 * text views, a LinearLayout and a PAGView from the libpag library. inflate inflates the layout
 * and passes the root to bind. bind finds the four children in order and throws with the resource
 * name of the first one it cannot find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

import org.libpag.PAGView;

public final class AnimPlayTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnUpgradeVipTip;

  /**
   * Filled from ViewIds.cl_v_club_tip and typed LinearLayout, so the layout must use a
   * LinearLayout or subclass under that id, or the assignment throws ClassCastException.
   */
  @NonNull
  public final LinearLayout clWelroTorTip;

  /**
   * Filled from ViewIds.pag_v_club_tips; the binding only holds the PAGView and does not configure
   * or play anything.
   */
  @NonNull
  public final PAGView pagWelroTorTips;

  @NonNull
  public final TextView tvWelroTorTips;

  private AnimPlayTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnUpgradeVipTip, @NonNull LinearLayout clWelroTorTip,
      @NonNull PAGView pagWelroTorTips, @NonNull TextView tvWelroTorTips) {
    this.rootView = rootView;
    this.btnUpgradeVipTip = btnUpgradeVipTip;
    this.clWelroTorTip = clWelroTorTip;
    this.pagWelroTorTips = pagWelroTorTips;
    this.tvWelroTorTips = tvWelroTorTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimPlayTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimPlayTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; attaching is done below and
    // requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.anim_play_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimPlayTipsBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first view id that could not be found.
    int id;
    // The upgrade button is checked first, so it is the one reported when it and any other child
    // are missing.
    missingId: {
      id = ViewIds.btn_upgrade_vip_tip;
      TextView btnUpgradeVipTip = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradeVipTip == null) {
        break missingId;
      }

      id = ViewIds.cl_v_club_tip;
      LinearLayout clWelroTorTip = ViewBindings.findChildViewById(rootView, id);
      if (clWelroTorTip == null) {
        break missingId;
      }

      id = ViewIds.pag_v_club_tips;
      PAGView pagWelroTorTips = ViewBindings.findChildViewById(rootView, id);
      if (pagWelroTorTips == null) {
        break missingId;
      }

      id = ViewIds.tv_v_club_tips;
      TextView tvWelroTorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWelroTorTips == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; the four found children are
      // stored unchanged.
      return new AnimPlayTipsBinding((ConstraintLayout) rootView, btnUpgradeVipTip, clWelroTorTip,
          pagWelroTorTips, tvWelroTorTips);
    }
    // Resolving the id to its resource name makes the error readable, such as "Missing required
    // view with ID: package:id/tv_v_club_tips".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
