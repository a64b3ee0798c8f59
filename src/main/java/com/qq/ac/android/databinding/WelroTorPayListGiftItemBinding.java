/*
 * Binds the v_club_pay_list_gift_item layout, a ConstraintLayout root with a contentLayout View, a
 * cover ImageView and a title TextView, to typed references. The inflate overloads create the
 * views and pass the root to bind, which checks each child and throws naming the first missing id.
 * bind alone can wrap a view that was inflated elsewhere.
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

public final class WelroTorPayListGiftItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView title;

  private WelroTorPayListGiftItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View contentLayout, @NonNull ImageView cover, @NonNull TextView title) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.cover = cover;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelroTorPayListGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelroTorPayListGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. The view is added to it below only
    // if attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(LayoutRes2.v_club_pay_list_gift_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelroTorPayListGiftItemBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The order of lookups decides which id is reported. With both cover and title missing, the
      // lookup of cover fails first, so its name is the one thrown.
      id = ViewIds.content_layout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null. The cast of rootView assumes the
      // layout root is a ConstraintLayout.
      return new WelroTorPayListGiftItemBinding((ConstraintLayout) rootView, contentLayout, cover,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
