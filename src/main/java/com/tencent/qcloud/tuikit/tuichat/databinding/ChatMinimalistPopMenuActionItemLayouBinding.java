/*
 * Binds a pop-menu action item layout, a LinearLayout root that holds a required icon ImageView
 * and a name TextView. inflate creates the tree and calls bind, which looks up both children and
 * throws on the first one missing.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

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

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.R.ViewIds;

public final class ChatMinimalistPopMenuActionItemLayouBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView actionName;

  private ChatMinimalistPopMenuActionItemLayouBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionIcon, @NonNull TextView actionName) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.actionName = actionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMinimalistPopMenuActionItemLayouBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMinimalistPopMenuActionItemLayouBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only contributes LayoutParams here. Attaching is done separately, so the
    // binding wraps the item root whether or not it is attached.
    View root = inflater.inflate(R.layout.chat_minimalist_pop_menu_action_item_layou, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMinimalistPopMenuActionItemLayouBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // action_icon is checked before action_name, so if both are absent the error names
      // action_icon.
      id = ViewIds.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = ViewIds.action_name;
      TextView actionName = ViewBindings.findChildViewById(rootView, id);
      if (actionName == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a root that is not a LinearLayout then
      // throws ClassCastException.
      return new ChatMinimalistPopMenuActionItemLayouBinding((LinearLayout) rootView, actionIcon,
          actionName);
    }
    // id still holds whichever of the two lookups failed, and getResourceName turns it into the
    // name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
