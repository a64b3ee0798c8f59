/*
 * Binds LayoutRes2.item_push_setting_group_child_layout, whose RelativeLayout root holds a plain
 * View, a PrivacySwitchButton and a TextView. inflate creates the tree and calls bind, which looks
 * up the three children by ID in the order bottom_line, btn_switch, tv_name. The binding is built
 * only after all three are found. A missing child makes bind throw a NullPointerException carrying
 * that child's resource name.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.setting.view.PrivacySwitchButton;

public final class ItemPushSettingGroupChildLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods on it, and any view class with
   * this ID satisfies the lookup.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final PrivacySwitchButton btnSwitch;

  @NonNull
  public final TextView tvName;

  private ItemPushSettingGroupChildLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull PrivacySwitchButton btnSwitch, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnSwitch = btnSwitch;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPushSettingGroupChildLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPushSettingGroupChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below; with attachToParent true a null parent cannot be used,
    // since addView is called on it.
    View root = inflater.inflate(LayoutRes2.item_push_setting_group_child_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPushSettingGroupChildLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.bottom_line;
      // If this lookup fails, id still holds ViewIds.bottom_line, so the message names it even
      // when later views are also absent.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = ViewIds.btn_switch;
      PrivacySwitchButton btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemPushSettingGroupChildLayoutBinding((RelativeLayout) rootView, bottomLine,
          btnSwitch, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
