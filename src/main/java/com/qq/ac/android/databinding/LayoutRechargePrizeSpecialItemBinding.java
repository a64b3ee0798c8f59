/*
 * Binds the recharge prize special item layout, a ConstraintLayout root holding a cover image, a
 * title and a description. inflate creates the tree from
 * LayoutRes2.layout_recharge_prize_special_item and optionally adds it to a parent. bind then
 * checks the three ids in turn and throws on the first one absent, so a returned binding is
 * complete.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutRechargePrizeSpecialItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverImg;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView titleTv;

  private LayoutRechargePrizeSpecialItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coverImg, @NonNull TextView descTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.descTv = descTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRechargePrizeSpecialItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment. The caller adds getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRechargePrizeSpecialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the item's own root view. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(LayoutRes2.layout_recharge_prize_special_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRechargePrizeSpecialItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the block with id still set to that lookup's id. Example: if
    // cover_img is found and desc_tv is not, desc_tv is reported and title_tv is never searched.
    missingId: {
      id = ViewIds.cover_img;
      ImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = ViewIds.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = ViewIds.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Casting to ConstraintLayout means bind rejects a tree with any other root type via
      // ClassCastException.
      return new LayoutRechargePrizeSpecialItemBinding((ConstraintLayout) rootView, coverImg, descTv,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
