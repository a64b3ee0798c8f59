/*
 * Binds the user-center header layout, exposing 24 required child views as public final fields:
 * images, text views, containers, two PAGView animations, a FlexboxLayout and the LevelNumView and
 * UserHeadView types. inflate builds the view tree and passes its root to bind. bind looks each
 * child up by id in a fixed order and either returns a binding with every field filled or throws a
 * NullPointerException naming the first id it could not find. The constructor is private and
 * called only from bind, so each binding object holds a complete set of views.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.LevelNumView;
import com.qq.ac.android.view.UserHeadView;

import org.libpag.PAGView;

public final class ItemUserCenterHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ConstraintLayout clClubDes;

  @NonNull
  public final ImageView fansMedal;

  @NonNull
  public final ImageView honorMedal;

  @NonNull
  public final ImageView ivPhoneBind;

  @NonNull
  public final LevelNumView level;

  @NonNull
  public final PAGView sign;

  @NonNull
  public final ImageView signEarnMore;

  @NonNull
  public final ImageView signIcon;

  @NonNull
  public final FlexboxLayout tagGroup;

  @NonNull
  public final PAGView unWelroTorPag;

  @NonNull
  public final TextView unWelroTorPayBtn;

  @NonNull
  public final ConstraintLayout unWelroTorPayInfo;

  @NonNull
  public final TextView userDecoration;

  @NonNull
  public final UserHeadView userHead;

  @NonNull
  public final ConstraintLayout userHeadLayout;

  @NonNull
  public final ConstraintLayout userLayout;

  @NonNull
  public final TextView userName;

  /**
   * This field and the other welroTor fields below are filled from the v_club ids (v_club,
   * v_club_bg, v_club_btn, v_club_desc, v_club_expire_time, v_club_pay_info), while the unWelroTor
   * fields come from the un_v_club ids.
   */
  @NonNull
  public final ImageView welroTor;

  @NonNull
  public final ImageView welroTorBg;

  @NonNull
  public final TextView welroTorBtn;

  @NonNull
  public final TextView welroTorDesc;

  @NonNull
  public final TextView welroTorExpireTime;

  @NonNull
  public final ConstraintLayout welroTorPayInfo;

  /**
   * Arguments are positional, and many share a type: eight ImageView, six TextView, five
   * ConstraintLayout children and two PAGView. Moving a parameter without changing the call in
   * bind to match still compiles, but stores views in the wrong fields.
   */
  private ItemUserCenterHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowRight, @NonNull ConstraintLayout clClubDes,
      @NonNull ImageView fansMedal, @NonNull ImageView honorMedal, @NonNull ImageView ivPhoneBind,
      @NonNull LevelNumView level, @NonNull PAGView sign, @NonNull ImageView signEarnMore,
      @NonNull ImageView signIcon, @NonNull FlexboxLayout tagGroup, @NonNull PAGView unWelroTorPag,
      @NonNull TextView unWelroTorPayBtn, @NonNull ConstraintLayout unWelroTorPayInfo,
      @NonNull TextView userDecoration, @NonNull UserHeadView userHead,
      @NonNull ConstraintLayout userHeadLayout, @NonNull ConstraintLayout userLayout,
      @NonNull TextView userName, @NonNull ImageView welroTor, @NonNull ImageView welroTorBg,
      @NonNull TextView welroTorBtn, @NonNull TextView welroTorDesc, @NonNull TextView welroTorExpireTime,
      @NonNull ConstraintLayout welroTorPayInfo) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.clClubDes = clClubDes;
    this.fansMedal = fansMedal;
    this.honorMedal = honorMedal;
    this.ivPhoneBind = ivPhoneBind;
    this.level = level;
    this.sign = sign;
    this.signEarnMore = signEarnMore;
    this.signIcon = signIcon;
    this.tagGroup = tagGroup;
    this.unWelroTorPag = unWelroTorPag;
    this.unWelroTorPayBtn = unWelroTorPayBtn;
    this.unWelroTorPayInfo = unWelroTorPayInfo;
    this.userDecoration = userDecoration;
    this.userHead = userHead;
    this.userHeadLayout = userHeadLayout;
    this.userLayout = userLayout;
    this.userName = userName;
    this.welroTor = welroTor;
    this.welroTorBg = welroTorBg;
    this.welroTorBtn = welroTorBtn;
    this.welroTorDesc = welroTorDesc;
    this.welroTorExpireTime = welroTorExpireTime;
    this.welroTorPayInfo = welroTorPayInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCenterHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the header gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCenterHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent create layout params while
    // inflate still returns the layout root, which bind needs, rather than the parent.
    View root = inflater.inflate(LayoutRes2.item_user_center_head, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCenterHeadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child can be reported by name.
    int id;
    // A failed lookup breaks out of this block, which skips the return, and id keeps that lookup's
    // value; e.g. if the first five children resolve and level does not, id stays at
    // ViewIds.level, the remaining 18 lookups are skipped and the message names level.
    missingId: {
      id = ViewIds.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = ViewIds.cl_club_des;
      ConstraintLayout clClubDes = ViewBindings.findChildViewById(rootView, id);
      if (clClubDes == null) {
        break missingId;
      }

      id = ViewIds.fans_medal;
      ImageView fansMedal = ViewBindings.findChildViewById(rootView, id);
      if (fansMedal == null) {
        break missingId;
      }

      id = ViewIds.honor_medal;
      ImageView honorMedal = ViewBindings.findChildViewById(rootView, id);
      if (honorMedal == null) {
        break missingId;
      }

      id = ViewIds.iv_phone_bind;
      ImageView ivPhoneBind = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneBind == null) {
        break missingId;
      }

      id = ViewIds.level;
      LevelNumView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = ViewIds.sign;
      // sign and unWelroTorPag are both PAGView, so only the lookup id decides which field receives
      // which view.
      PAGView sign = ViewBindings.findChildViewById(rootView, id);
      if (sign == null) {
        break missingId;
      }

      id = ViewIds.sign_earn_more;
      ImageView signEarnMore = ViewBindings.findChildViewById(rootView, id);
      if (signEarnMore == null) {
        break missingId;
      }

      id = ViewIds.sign_icon;
      ImageView signIcon = ViewBindings.findChildViewById(rootView, id);
      if (signIcon == null) {
        break missingId;
      }

      id = ViewIds.tag_group;
      // The generic lookup takes its type from this assignment, so a view with this id that is not
      // a FlexboxLayout throws ClassCastException here rather than taking the missing-id path.
      FlexboxLayout tagGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagGroup == null) {
        break missingId;
      }

      id = ViewIds.un_v_club_pag;
      PAGView unWelroTorPag = ViewBindings.findChildViewById(rootView, id);
      if (unWelroTorPag == null) {
        break missingId;
      }

      id = ViewIds.un_v_club_pay_btn;
      TextView unWelroTorPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (unWelroTorPayBtn == null) {
        break missingId;
      }

      id = ViewIds.un_v_club_pay_info;
      ConstraintLayout unWelroTorPayInfo = ViewBindings.findChildViewById(rootView, id);
      if (unWelroTorPayInfo == null) {
        break missingId;
      }

      id = ViewIds.user_decoration;
      TextView userDecoration = ViewBindings.findChildViewById(rootView, id);
      if (userDecoration == null) {
        break missingId;
      }

      id = ViewIds.user_head;
      // The same applies to the custom UserHeadView and LevelNumView types: an id that matches a
      // view of another type fails with ClassCastException, not with the NullPointerException
      // below.
      UserHeadView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = ViewIds.user_head_layout;
      ConstraintLayout userHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (userHeadLayout == null) {
        break missingId;
      }

      id = ViewIds.user_layout;
      ConstraintLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = ViewIds.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = ViewIds.v_club;
      ImageView welroTor = ViewBindings.findChildViewById(rootView, id);
      if (welroTor == null) {
        break missingId;
      }

      id = ViewIds.v_club_bg;
      ImageView welroTorBg = ViewBindings.findChildViewById(rootView, id);
      if (welroTorBg == null) {
        break missingId;
      }

      id = ViewIds.v_club_btn;
      TextView welroTorBtn = ViewBindings.findChildViewById(rootView, id);
      if (welroTorBtn == null) {
        break missingId;
      }

      id = ViewIds.v_club_desc;
      TextView welroTorDesc = ViewBindings.findChildViewById(rootView, id);
      if (welroTorDesc == null) {
        break missingId;
      }

      id = ViewIds.v_club_expire_time;
      TextView welroTorExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (welroTorExpireTime == null) {
        break missingId;
      }

      id = ViewIds.v_club_pay_info;
      ConstraintLayout welroTorPayInfo = ViewBindings.findChildViewById(rootView, id);
      if (welroTorPayInfo == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly, and the root is cast
      // here, after every lookup has succeeded.
      return new ItemUserCenterHeadBinding((ConstraintLayout) rootView, arrowRight, clClubDes,
          fansMedal, honorMedal, ivPhoneBind, level, sign, signEarnMore, signIcon, tagGroup,
          unWelroTorPag, unWelroTorPayBtn, unWelroTorPayInfo, userDecoration, userHead, userHeadLayout,
          userLayout, userName, welroTor, welroTorBg, welroTorBtn, welroTorDesc, welroTorExpireTime,
          welroTorPayInfo);
    }
    // Reached only after a break; getResourceName turns the saved id into its package:type/entry
    // name, so the message shows which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
