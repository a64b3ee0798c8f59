/*
 * Wraps a settings row layout with a checkbox image, item text, a left description and a left
 * icon, all inside a RelativeLayout root. Both inflate methods create the root and call bind. bind
 * locates the four children by id in order and throws a NullPointerException carrying the resource
 * name of the first one not found.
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

public final class ItemDebugSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final TextView leftDesc;

  @NonNull
  public final ImageView leftIcon;

  private ItemDebugSettingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkbox,
      @NonNull TextView itemText, @NonNull TextView leftDesc, @NonNull ImageView leftIcon) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.itemText = itemText;
    this.leftDesc = leftDesc;
    this.leftIcon = leftIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDebugSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDebugSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false applies layout params taken from the
    // parent. Whether to attach is left to the flag below, which needs a non-null parent when
    // true.
    View root = inflater.inflate(LayoutRes2.item_debug_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDebugSettingBinding bind(@NonNull View rootView) {
    // The current id is kept so a missing view can be named in the exception.
    int id;
    // Checks run checkbox, item_text, left_desc, left_icon. If left_desc is missing, left_icon is
    // never looked up and the message ends with id/left_desc.
    missingId: {
      id = ViewIds.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = ViewIds.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = ViewIds.left_desc;
      TextView leftDesc = ViewBindings.findChildViewById(rootView, id);
      if (leftDesc == null) {
        break missingId;
      }

      id = ViewIds.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      // The root cast comes only after all four children are found, so a wrong root type yields
      // ClassCastException, not the missing-view message.
      return new ItemDebugSettingBinding((RelativeLayout) rootView, checkbox, itemText, leftDesc,
          leftIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
