/*
 * Holds typed references to the views of the player item layout: a RelativeLayout root and four
 * required children looked up by id. The inflate overloads build the root and pass it to bind.
 * bind checks each child in a fixed order and throws on the first one absent, naming its resource.
 * Instances come only from bind, because the constructor is private.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class PlayerItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final ImageView tvItemBackground;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final ImageView vipFlag;

  private PlayerItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemLayout, @NonNull ImageView tvItemBackground,
      @NonNull TextView tvText, @NonNull ImageView vipFlag) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.tvItemBackground = tvItemBackground;
    this.tvText = tvText;
    this.vipFlag = vipFlag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root itself rather than parent, and parent only
    // shapes the layout params. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(LayoutRes2.player_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerItemViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Lookups run in the order item_layout, tv_item_background, tv_text, vip_flag. If tv_text is
    // absent, id still holds ViewIds.tv_text at the break, and vip_flag is never checked.
    missingId: {
      id = ViewIds.item_layout;
      RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_item_background;
      ImageView tvItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvItemBackground == null) {
        break missingId;
      }

      id = ViewIds.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = ViewIds.vip_flag;
      ImageView vipFlag = ViewBindings.findChildViewById(rootView, id);
      if (vipFlag == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a RelativeLayout; any other type throws
      // ClassCastException.
      return new PlayerItemViewBinding((RelativeLayout) rootView, itemLayout, tvItemBackground,
          tvText, vipFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
