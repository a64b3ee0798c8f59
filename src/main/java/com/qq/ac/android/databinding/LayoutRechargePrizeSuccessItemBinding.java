/*
 * Binds the recharge prize success item, a LinearLayout root holding a description text and an
 * icon. inflate creates it from LayoutRes2.layout_recharge_prize_success_item, adds it to a parent
 * if asked, and hands it to bind. bind looks up desc_tv, then icon_iv, and throws on the first one
 * missing.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutRechargePrizeSuccessItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final ImageView iconIv;

  private LayoutRechargePrizeSuccessItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descTv, @NonNull ImageView iconIv) {
    this.rootView = rootView;
    this.descTv = descTv;
    this.iconIv = iconIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRechargePrizeSuccessItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRechargePrizeSuccessItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned View is the item root. parent is only used for layout
    // parameters here and must be non-null if attachToParent is true.
    View root = inflater.inflate(LayoutRes2.layout_recharge_prize_success_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRechargePrizeSuccessItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order fixes which id is reported. If both views are missing, only desc_tv appears in
    // the message.
    missingId: {
      id = ViewIds.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = ViewIds.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, and the two children are already
      // known to be non-null at this point.
      return new LayoutRechargePrizeSuccessItemBinding((LinearLayout) rootView, descTv, iconIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
