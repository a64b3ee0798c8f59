/*
 * Gives typed access to the nineteen required views of the layout_usercenter_footer layout, whose
 * root is a LinearLayout. The one-argument inflate forwards to the three-argument form with no
 * parent. That form inflates the layout, adds it to the parent if asked, and passes the root to
 * bind. bind resolves every child by id and returns a binding only when all of them are present;
 * otherwise it throws an exception naming the first id it failed to find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeRedPoint;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.qq.ac.android.view.uistandard.text.T11TextView;

public final class LayoutUsercenterFooterBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to LinearLayout. Every public field below is a
   * view that findViewById found at this root or under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeImageView arrow;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final RelativeLayout layoutHelp;

  @NonNull
  public final RelativeLayout layoutPrivacy;

  @NonNull
  public final LinearLayout layoutSetting;

  @NonNull
  public final RelativeLayout layoutTeen;

  @NonNull
  public final ThemeRelativeLayout layoutVip;

  @NonNull
  public final ThemeLine line;

  /**
   * nightCenterPoint and sexCenterPoint are looked up and stored as plain View, so callers get
   * only View methods on them without a cast.
   */
  @NonNull
  public final View nightCenterPoint;

  @NonNull
  public final ThemeImageView nightSetBtn;

  @NonNull
  public final ThemeTextView nightSetTips;

  @NonNull
  public final ThemeImageView privacyArrow;

  @NonNull
  public final ThemeRedPoint redPoint;

  @NonNull
  public final View sexCenterPoint;

  @NonNull
  public final LottieAnimationView sexSetBtn;

  @NonNull
  public final ThemeImageView teenArrow;

  @NonNull
  public final ThemeImageView vipArrow;

  @NonNull
  public final T11TextView vipTime;

  /**
   * The constructor is private so that instances come only from bind, after each reference has
   * passed its null check.
   */
  private LayoutUsercenterFooterBinding(@NonNull LinearLayout rootView, @NonNull ThemeImageView arrow,
      @NonNull LinearLayout layout1, @NonNull LinearLayout layout2,
      @NonNull RelativeLayout layoutHelp, @NonNull RelativeLayout layoutPrivacy,
      @NonNull LinearLayout layoutSetting, @NonNull RelativeLayout layoutTeen,
      @NonNull ThemeRelativeLayout layoutVip, @NonNull ThemeLine line,
      @NonNull View nightCenterPoint, @NonNull ThemeImageView nightSetBtn,
      @NonNull ThemeTextView nightSetTips, @NonNull ThemeImageView privacyArrow,
      @NonNull ThemeRedPoint redPoint, @NonNull View sexCenterPoint,
      @NonNull LottieAnimationView sexSetBtn, @NonNull ThemeImageView teenArrow,
      @NonNull ThemeImageView vipArrow, @NonNull T11TextView vipTime) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layoutHelp = layoutHelp;
    this.layoutPrivacy = layoutPrivacy;
    this.layoutSetting = layoutSetting;
    this.layoutTeen = layoutTeen;
    this.layoutVip = layoutVip;
    this.line = line;
    this.nightCenterPoint = nightCenterPoint;
    this.nightSetBtn = nightSetBtn;
    this.nightSetTips = nightSetTips;
    this.privacyArrow = privacyArrow;
    this.redPoint = redPoint;
    this.sexCenterPoint = sexCenterPoint;
    this.sexSetBtn = sexSetBtn;
    this.teenArrow = teenArrow;
    this.vipArrow = vipArrow;
    this.vipTime = vipTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUsercenterFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUsercenterFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params for the
    // root without adding it. Adding happens on the next line, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_usercenter_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUsercenterFooterBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup. When a break leaves the labeled block, it therefore
    // still holds the id that returned null, and the code after the block uses it to build the
    // message.
    int id;
    missingId: {
      // Lookups run in alphabetical order of their ids, and this order decides which id is
      // reported when several are absent. With both layout2 and vip_time missing, the break
      // happens at layout2 and vip_time is never searched.
      id = R.id.arrow;
      ThemeImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.layout1;
      // findViewById is generic, so its result is cast to the declared local type. A view that has
      // this id but another class fails with ClassCastException here, not with the missing-view
      // exception.
      LinearLayout layout1 = rootView.findViewById(id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = rootView.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout_help;
      RelativeLayout layoutHelp = rootView.findViewById(id);
      if (layoutHelp == null) {
        break missingId;
      }

      id = R.id.layout_privacy;
      RelativeLayout layoutPrivacy = rootView.findViewById(id);
      if (layoutPrivacy == null) {
        break missingId;
      }

      id = R.id.layout_setting;
      LinearLayout layoutSetting = rootView.findViewById(id);
      if (layoutSetting == null) {
        break missingId;
      }

      id = R.id.layout_teen;
      RelativeLayout layoutTeen = rootView.findViewById(id);
      if (layoutTeen == null) {
        break missingId;
      }

      id = R.id.layout_vip;
      ThemeRelativeLayout layoutVip = rootView.findViewById(id);
      if (layoutVip == null) {
        break missingId;
      }

      id = R.id.line;
      ThemeLine line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.night_center_point;
      View nightCenterPoint = rootView.findViewById(id);
      if (nightCenterPoint == null) {
        break missingId;
      }

      id = R.id.night_set_btn;
      ThemeImageView nightSetBtn = rootView.findViewById(id);
      if (nightSetBtn == null) {
        break missingId;
      }

      id = R.id.night_set_tips;
      ThemeTextView nightSetTips = rootView.findViewById(id);
      if (nightSetTips == null) {
        break missingId;
      }

      id = R.id.privacy_arrow;
      ThemeImageView privacyArrow = rootView.findViewById(id);
      if (privacyArrow == null) {
        break missingId;
      }

      id = R.id.red_point;
      ThemeRedPoint redPoint = rootView.findViewById(id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.sex_center_point;
      View sexCenterPoint = rootView.findViewById(id);
      if (sexCenterPoint == null) {
        break missingId;
      }

      id = R.id.sex_set_btn;
      LottieAnimationView sexSetBtn = rootView.findViewById(id);
      if (sexSetBtn == null) {
        break missingId;
      }

      id = R.id.teen_arrow;
      ThemeImageView teenArrow = rootView.findViewById(id);
      if (teenArrow == null) {
        break missingId;
      }

      id = R.id.vip_arrow;
      ThemeImageView vipArrow = rootView.findViewById(id);
      if (vipArrow == null) {
        break missingId;
      }

      id = R.id.vip_time;
      T11TextView vipTime = rootView.findViewById(id);
      if (vipTime == null) {
        break missingId;
      }

      // This point is reached only when all nineteen lookups returned non-null. The root is cast
      // without a check, so a root that is not a LinearLayout throws ClassCastException here.
      return new LayoutUsercenterFooterBinding((LinearLayout) rootView, arrow, layout1, layout2,
          layoutHelp, layoutPrivacy, layoutSetting, layoutTeen, layoutVip, line, nightCenterPoint,
          nightSetBtn, nightSetTips, privacyArrow, redPoint, sexCenterPoint, sexSetBtn, teenArrow,
          vipArrow, vipTime);
    }
    // getResourceName turns the numeric id into its package:type/entry form. The message then ends
    // with something like id/vip_time, which is easier to match against the layout than the raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
