/*
 * Gives typed access to the layout_usercenter_header layout, whose root is a RelativeLayout, and
 * to its required children. inflate builds the tree and hands the root to bind. bind looks up each
 * child by id in a fixed order; it stops at the first absent one and throws an exception naming
 * it, and otherwise builds the binding. The main field is the root itself rather than a looked-up
 * child, so main and getRoot return the same view.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.R;
import com.qq.ac.android.view.LevelNumView;
import com.qq.ac.android.view.UserHeadView;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class LayoutUsercenterHeaderBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot, and the same object is stored again in main.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final T11TextView accountDesc;

  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final T15TextView accountText;

  @NonNull
  public final View btnMyMsg;

  @NonNull
  public final View divider;

  @NonNull
  public final UserHeadView head;

  @NonNull
  public final RelativeLayout headerIconContainer;

  @NonNull
  public final RelativeLayout layoutUserMsg;

  @NonNull
  public final LevelNumView level;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final T17TextView name;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final RelativeLayout readGiftLayout;

  @NonNull
  public final T11TextView readPrizeDesc;

  @NonNull
  public final LottieAnimationView readPrizeIcon;

  @NonNull
  public final T15TextView readPrizeText;

  @NonNull
  public final RelativeLayout userCenterAccountLayout;

  /**
   * welroTorIcon is filled from the v_club_icon id, not from an id matching its own name. A search
   * of the layout for the field name will not find it.
   */
  @NonNull
  public final ImageView welroTorIcon;

  /**
   * The constructor is private, so instances come only from bind, after every looked-up child has
   * passed its null check.
   */
  private LayoutUsercenterHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull T11TextView accountDesc, @NonNull ImageView accountIcon,
      @NonNull T15TextView accountText, @NonNull View btnMyMsg, @NonNull View divider,
      @NonNull UserHeadView head, @NonNull RelativeLayout headerIconContainer,
      @NonNull RelativeLayout layoutUserMsg, @NonNull LevelNumView level,
      @NonNull RelativeLayout main, @NonNull T17TextView name, @NonNull LinearLayout nameLayout,
      @NonNull RelativeLayout readGiftLayout, @NonNull T11TextView readPrizeDesc,
      @NonNull LottieAnimationView readPrizeIcon, @NonNull T15TextView readPrizeText,
      @NonNull RelativeLayout userCenterAccountLayout, @NonNull ImageView welroTorIcon) {
    this.rootView = rootView;
    this.accountDesc = accountDesc;
    this.accountIcon = accountIcon;
    this.accountText = accountText;
    this.btnMyMsg = btnMyMsg;
    this.divider = divider;
    this.head = head;
    this.headerIconContainer = headerIconContainer;
    this.layoutUserMsg = layoutUserMsg;
    this.level = level;
    this.main = main;
    this.name = name;
    this.nameLayout = nameLayout;
    this.readGiftLayout = readGiftLayout;
    this.readPrizeDesc = readPrizeDesc;
    this.readPrizeIcon = readPrizeIcon;
    this.readPrizeText = readPrizeText;
    this.userCenterAccountLayout = userCenterAccountLayout;
    this.welroTorIcon = welroTorIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUsercenterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUsercenterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but attaching is done on the next line
    // instead of by the inflater. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_usercenter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUsercenterHeaderBinding bind(@NonNull View rootView) {
    // id records the lookup in progress. After a break it identifies the child that was missing,
    // and the code after the labeled block reports it.
    int id;
    missingId: {
      // Children are searched in alphabetical order of their ids. If both level and name were
      // missing, level would be reported because it is checked first.
      id = R.id.account_desc;
      T11TextView accountDesc = rootView.findViewById(id);
      if (accountDesc == null) {
        break missingId;
      }

      id = R.id.account_icon;
      ImageView accountIcon = rootView.findViewById(id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.account_text;
      T15TextView accountText = rootView.findViewById(id);
      if (accountText == null) {
        break missingId;
      }

      id = R.id.btn_my_msg;
      View btnMyMsg = rootView.findViewById(id);
      if (btnMyMsg == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.head;
      UserHeadView head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      id = R.id.header_icon_container;
      RelativeLayout headerIconContainer = rootView.findViewById(id);
      if (headerIconContainer == null) {
        break missingId;
      }

      id = R.id.layout_user_msg;
      RelativeLayout layoutUserMsg = rootView.findViewById(id);
      if (layoutUserMsg == null) {
        break missingId;
      }

      id = R.id.level;
      LevelNumView level = rootView.findViewById(id);
      if (level == null) {
        break missingId;
      }

      // main needs no lookup or null check because it is the root, so it can never cause the
      // break. A root that is not a RelativeLayout fails here with ClassCastException before name
      // is searched.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.name;
      T17TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_layout;
      LinearLayout nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.read_gift_layout;
      RelativeLayout readGiftLayout = rootView.findViewById(id);
      if (readGiftLayout == null) {
        break missingId;
      }

      id = R.id.read_prize_desc;
      T11TextView readPrizeDesc = rootView.findViewById(id);
      if (readPrizeDesc == null) {
        break missingId;
      }

      id = R.id.read_prize_icon;
      LottieAnimationView readPrizeIcon = rootView.findViewById(id);
      if (readPrizeIcon == null) {
        break missingId;
      }

      id = R.id.read_prize_text;
      T15TextView readPrizeText = rootView.findViewById(id);
      if (readPrizeText == null) {
        break missingId;
      }

      id = R.id.user_center_account_layout;
      RelativeLayout userCenterAccountLayout = rootView.findViewById(id);
      if (userCenterAccountLayout == null) {
        break missingId;
      }

      // This id does not match the field name. Renaming the id in the layout requires changing
      // this line, or every bind will throw at this step.
      id = R.id.v_club_icon;
      ImageView welroTorIcon = rootView.findViewById(id);
      if (welroTorIcon == null) {
        break missingId;
      }

      // The root is cast once more and passed both as rootView and as main, so the two fields
      // refer to one object.
      return new LayoutUsercenterHeaderBinding((RelativeLayout) rootView, accountDesc, accountIcon,
          accountText, btnMyMsg, divider, head, headerIconContainer, layoutUserMsg, level, main,
          name, nameLayout, readGiftLayout, readPrizeDesc, readPrizeIcon, readPrizeText,
          userCenterAccountLayout, welroTorIcon);
    }
    // getResourceName turns the failing numeric id into its package:type/entry name, for example
    // ending in id/v_club_icon, and that name is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
