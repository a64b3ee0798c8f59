/*
 * Binds the view_custom_tvk_user_card layout, holding its RelativeLayout root and eight children:
 * four text views, one RelativeLayout, two RoundImageView and one ImageView. Inflation and binding
 * are separate steps, so the same bind serves a freshly inflated card and one already in a view
 * hierarchy. bind checks the children in field order, account_text first and vip_des last. A
 * missing one yields a NullPointerException whose message carries that resource name. All fields
 * are final and set once in the private constructor, so a binding's view references never change
 * after bind returns.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.RoundImageView;

@SuppressWarnings("unused")
public final class ViewCustomTvkUserCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final TextView actionBtn;

  /**
   * switchUserLayout is a RelativeLayout below the root. bind looks it up like the other views, so
   * the layout must give it the switch_user_layout ID.
   */
  @NonNull
  public final RelativeLayout switchUserLayout;

  /**
   * The result of the lookup is assigned as a RoundImageView, so the layout must declare that
   * class for user_head_pic and user_type_icon; a view of another class fails with
   * ClassCastException rather than the missing-ID error.
   */
  @NonNull
  public final RoundImageView userHeadPic;

  @NonNull
  public final TextView userName;

  @NonNull
  public final RoundImageView userTypeIcon;

  @NonNull
  public final ImageView userVipTag;

  @NonNull
  public final TextView vipDes;

  private ViewCustomTvkUserCardBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accountText, @NonNull TextView actionBtn,
      @NonNull RelativeLayout switchUserLayout, @NonNull RoundImageView userHeadPic,
      @NonNull TextView userName, @NonNull RoundImageView userTypeIcon,
      @NonNull ImageView userVipTag, @NonNull TextView vipDes) {
    this.rootView = rootView;
    this.accountText = accountText;
    this.actionBtn = actionBtn;
    this.switchUserLayout = switchUserLayout;
    this.userHeadPic = userHeadPic;
    this.userName = userName;
    this.userTypeIcon = userTypeIcon;
    this.userVipTag = userVipTag;
    this.vipDes = vipDes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomTvkUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root keeps no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomTvkUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.view_custom_tvk_user_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomTvkUserCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first failure. With both user_name and vip_des
    // missing, only user_name is reported, because the block exits before vip_des is searched.
    missingId: {
      id = ViewIds.account_text;
      TextView accountText = ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      id = ViewIds.action_btn;
      TextView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = ViewIds.switch_user_layout;
      RelativeLayout switchUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchUserLayout == null) {
        break missingId;
      }

      id = ViewIds.user_head_pic;
      RoundImageView userHeadPic = ViewBindings.findChildViewById(rootView, id);
      if (userHeadPic == null) {
        break missingId;
      }

      id = ViewIds.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = ViewIds.user_type_icon;
      RoundImageView userTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (userTypeIcon == null) {
        break missingId;
      }

      id = ViewIds.user_vip_tag;
      ImageView userVipTag = ViewBindings.findChildViewById(rootView, id);
      if (userVipTag == null) {
        break missingId;
      }

      id = ViewIds.vip_des;
      TextView vipDes = ViewBindings.findChildViewById(rootView, id);
      if (vipDes == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the cast requires a RelativeLayout
      // at the top of the layout.
      return new ViewCustomTvkUserCardBinding((RelativeLayout) rootView, accountText, actionBtn,
          switchUserLayout, userHeadPic, userName, userTypeIcon, userVipTag, vipDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
