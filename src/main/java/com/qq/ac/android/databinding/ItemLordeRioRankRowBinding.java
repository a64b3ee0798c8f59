/*
 * Binds one rank row, LayoutRes2.item_fan_club_rank_row, to typed fields: level badge, rank image
 * and rank text, nickname and energy text views, and the avatar. bind resolves six descendants by
 * id. The row container is taken from the root itself, so llRankRow and rootView are the same
 * object. Both inflate overloads route through bind, so a binding exists only once every required
 * view was found.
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
import com.qq.ac.android.view.UserHeadView;
import com.qq.ac.android.view.themeview.TScanTextView;

public final class ItemLordeRioRankRowBinding implements ViewBinding {
  
  /**
   * Also passed as llRankRow, so changes made through either field affect the same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;
  
  @NonNull
  public final LordeRioLevelBadgeView badgeLevel;
  
  @NonNull
  public final ImageView ivRankNumber;
  
  /**
   * Not looked up by id: findChildViewById searches the root's children, not the root itself, so
   * the root is cast and reused here.
   */
  @NonNull
  public final LinearLayout llRankRow;
  
  @NonNull
  public final TextView tvEnergy;
  
  @NonNull
  public final TextView tvNickName;
  
  /**
   * Declared as TScanTextView rather than TextView. A tv_rank_number view of another class fails
   * with ClassCastException during bind.
   */
  @NonNull
  public final TScanTextView tvRankNumber;
  
  @NonNull
  public final UserHeadView uvAvatar;
  
  /**
   * Private, so bind is the only source of instances and all seven references are non-null.
   */
  private ItemLordeRioRankRowBinding(@NonNull LinearLayout rootView,
      @NonNull LordeRioLevelBadgeView badgeLevel, @NonNull ImageView ivRankNumber,
      @NonNull LinearLayout llRankRow, @NonNull TextView tvEnergy, @NonNull TextView tvNickName,
      @NonNull TScanTextView tvRankNumber, @NonNull UserHeadView uvAvatar) {
    this.rootView = rootView;
    this.badgeLevel = badgeLevel;
    this.ivRankNumber = ivRankNumber;
    this.llRankRow = llRankRow;
    this.tvEnergy = tvEnergy;
    this.tvNickName = tvNickName;
    this.tvRankNumber = tvRankNumber;
    this.uvAvatar = uvAvatar;
  }
  
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static ItemLordeRioRankRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static ItemLordeRioRankRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params. attachToParent true
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(LayoutRes2.item_fan_club_rank_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static ItemLordeRioRankRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Order is badge_level, iv_rank_number, then tv_energy, tv_nick_name, tv_rank_number,
    // uv_avatar. The root cast between them does not touch id. If tv_energy is missing, for
    // example, id was reassigned just before its lookup, so the message names tv_energy rather
    // than iv_rank_number.
    missingId: {
      id = ViewIds.badge_level;
      LordeRioLevelBadgeView badgeLevel = ViewBindings.findChildViewById(rootView, id);
      if (badgeLevel == null) {
        break missingId;
      }

      id = ViewIds.iv_rank_number;
      ImageView ivRankNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivRankNumber == null) {
        break missingId;
      }

      // The row container is the root view itself.
      LinearLayout llRankRow = (LinearLayout) rootView;

      // No lookup happened for llRankRow, so id still names iv_rank_number until it is overwritten
      // on the next line.
      id = ViewIds.tv_energy;
      TextView tvEnergy = ViewBindings.findChildViewById(rootView, id);
      if (tvEnergy == null) {
        break missingId;
      }

      id = ViewIds.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = ViewIds.tv_rank_number;
      TScanTextView tvRankNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRankNumber == null) {
        break missingId;
      }

      id = ViewIds.uv_avatar;
      UserHeadView uvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (uvAvatar == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as llRankRow. A non-LinearLayout
      // root would already have failed at the earlier cast.
      return new ItemLordeRioRankRowBinding((LinearLayout) rootView, badgeLevel, ivRankNumber,
          llRankRow, tvEnergy, tvNickName, tvRankNumber, uvAvatar);
    }
    // getResourceName resolves the id held at the break into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
