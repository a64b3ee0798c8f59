/*
 * Binds the activity_push_setting_layout tree, rooted in a LinearLayoutCompat, to final fields: a
 * back button, a title bar frame and title text, a PrivacySwitchButton switch, a relative
 * container, a tip text and an item list. The inflate overloads create the tree and pass its root
 * to bind, and bind may also receive a root inflated elsewhere. bind resolves seven ids in order
 * and stops at the first one not found, throwing with its resource name. Otherwise it creates the
 * instance, so every field is non-null once construction succeeds.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.setting.view.PrivacySwitchButton;

public final class ActivityPushSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageButton ivBack;

  @NonNull
  public final RelativeLayout relPush;

  @NonNull
  public final RecyclerView rvItemList;

  @NonNull
  public final PrivacySwitchButton switchReceiveAllNotice;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  private ActivityPushSettingLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageButton ivBack, @NonNull RelativeLayout relPush,
      @NonNull RecyclerView rvItemList,
      @NonNull PrivacySwitchButton switchReceiveAllNotice, @NonNull FrameLayout titleBar,
      @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.relPush = relPush;
    this.rvItemList = rvItemList;
    this.switchReceiveAllNotice = switchReceiveAllNotice;
    this.titleBar = titleBar;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree; with no parent, the root's XML layout width and height are not
    // applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to inflate only so layout params can be built, and attaching is done by
    // addView below. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(LayoutRes2.activity_push_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushSettingLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.iv_back;
      ImageButton ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.rel_push;
      RelativeLayout relPush = ViewBindings.findChildViewById(rootView, id);
      if (relPush == null) {
        break missingId;
      }

      id = ViewIds.rv_item_list;
      RecyclerView rvItemList = ViewBindings.findChildViewById(rootView, id);
      if (rvItemList == null) {
        break missingId;
      }

      id = ViewIds.switch_receive_all_notice;
      // findChildViewById is generic in its return type, so this assignment casts to
      // PrivacySwitchButton. A view with this id but of another class fails here with a
      // ClassCastException rather than being reported as missing.
      PrivacySwitchButton switchReceiveAllNotice = ViewBindings.findChildViewById(rootView, id);
      if (switchReceiveAllNotice == null) {
        break missingId;
      }

      id = ViewIds.title_bar;
      FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ViewIds.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayoutCompat; passing a tree
      // rooted in another type throws ClassCastException.
      return new ActivityPushSettingLayoutBinding((LinearLayoutCompat) rootView, ivBack, relPush,
          rvItemList, switchReceiveAllNotice, titleBar, tvTip, tvTitle);
    }
    // Maps the id of the first missing view to its resource name for the message. For example, if
    // the first four lookups succeed and title_bar is absent, id holds ViewIds.title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
