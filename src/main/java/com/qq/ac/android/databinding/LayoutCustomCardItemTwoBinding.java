/*
 * Binds the two-item row layout, LayoutRes2.layout_custom_card_item_two, which has a left and a
 * right entry, each with a container, a picture and a title, plus a divider view. bind checks all
 * seven children by ViewIds in a fixed order. It either returns the binding or throws
 * NullPointerException naming the first missing one. LayoutCustomCardBinding.bind relies on it for
 * its buttonTwoLineTwoItem child.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutCustomCardItemTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * Container for the left entry. leftButtonPic and leftTitle are looked up from the binding root,
   * not from inside this view, so bind does not check that they are its children.
   */
  @NonNull
  public final RelativeLayout itemLeftLayout;

  @NonNull
  public final RelativeLayout itemRightLayout;

  @NonNull
  public final ImageView leftButtonPic;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final ImageView rightButtonPic;

  @NonNull
  public final TextView rightTitle;

  private LayoutCustomCardItemTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull RelativeLayout itemLeftLayout,
      @NonNull RelativeLayout itemRightLayout, @NonNull ImageView leftButtonPic,
      @NonNull TextView leftTitle, @NonNull ImageView rightButtonPic, @NonNull TextView rightTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.itemLeftLayout = itemLeftLayout;
    this.itemRightLayout = itemRightLayout;
    this.leftButtonPic = leftButtonPic;
    this.leftTitle = leftTitle;
    this.rightButtonPic = rightButtonPic;
    this.rightTitle = rightTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomCardItemTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomCardItemTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_custom_card_item_two, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomCardItemTwoBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error after the block can name it.
    int id;
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.item_left_layout;
      RelativeLayout itemLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLeftLayout == null) {
        break missingId;
      }

      id = ViewIds.item_right_layout;
      RelativeLayout itemRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemRightLayout == null) {
        break missingId;
      }

      // Example: a layout that has the divider and both containers but no left_button_pic breaks
      // here, and the message reports ViewIds.left_button_pic; the later ids are never checked.
      id = ViewIds.left_button_pic;
      ImageView leftButtonPic = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonPic == null) {
        break missingId;
      }

      id = ViewIds.left_title;
      TextView leftTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftTitle == null) {
        break missingId;
      }

      id = ViewIds.right_button_pic;
      ImageView rightButtonPic = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonPic == null) {
        break missingId;
      }

      id = ViewIds.right_title;
      TextView rightTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightTitle == null) {
        break missingId;
      }

      // All seven views were found; rootView must be a ConstraintLayout or the cast throws.
      return new LayoutCustomCardItemTwoBinding((ConstraintLayout) rootView, divider, itemLeftLayout,
          itemRightLayout, leftButtonPic, leftTitle, rightButtonPic, rightTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
