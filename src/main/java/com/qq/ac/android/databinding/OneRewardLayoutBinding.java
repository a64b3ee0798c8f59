/*
 * Binds a reward display layout whose ConstraintLayout root holds a broadcast picture, a PAG image
 * view, a picture, a tag image and three text views. Both inflate overloads produce the root and
 * pass it to bind, which resolves seven children by id in order and fails with the first missing
 * id's name. The root itself is also exposed as rewardLayout, so rewardLayout and getRoot return
 * the same object.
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
import com.qq.ac.android.pag.PAGImageView;

/**
 * A view binding class for the layout LayoutRes2.one_reward_layout
 *
 * @see ViewBinding
 */
public final class OneRewardLayoutBinding implements ViewBinding {
  /**
   * Same instance as rewardLayout; both are set from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView broadcastPic;

  @NonNull
  public final TextView firstMsg;

  @NonNull
  public final PAGImageView pagImageView;

  @NonNull
  public final ImageView pic;

  /**
   * Not looked up by id: bind assigns the root here, so changing this view changes the root.
   */
  @NonNull
  public final ConstraintLayout rewardLayout;

  @NonNull
  public final TextView secondMsg;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final TextView thinksText;

  private OneRewardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView broadcastPic, @NonNull TextView firstMsg,
      @NonNull PAGImageView pagImageView, @NonNull ImageView pic,
      @NonNull ConstraintLayout rewardLayout, @NonNull TextView secondMsg,
      @NonNull ImageView tag, @NonNull TextView thinksText) {
    this.rootView = rootView;
    this.broadcastPic = broadcastPic;
    this.firstMsg = firstMsg;
    this.pagImageView = pagImageView;
    this.pic = pic;
    this.rewardLayout = rewardLayout;
    this.secondMsg = secondMsg;
    this.tag = tag;
    this.thinksText = thinksText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneRewardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; with attachToParent true it must be non-null for the
    // addView below.
    View root = inflater.inflate(LayoutRes2.one_reward_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneRewardLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.broadcast_pic;
      ImageView broadcastPic = ViewBindings.findChildViewById(rootView, id);
      if (broadcastPic == null) {
        break missingId;
      }

      id = ViewIds.first_msg;
      TextView firstMsg = ViewBindings.findChildViewById(rootView, id);
      if (firstMsg == null) {
        break missingId;
      }

      id = ViewIds.pag_image_view;
      PAGImageView pagImageView = ViewBindings.findChildViewById(rootView, id);
      if (pagImageView == null) {
        break missingId;
      }

      id = ViewIds.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      // rewardLayout needs no lookup because it is the root, so id is left unchanged; a later
      // failure, such as a missing second_msg, still reports that child's own id. A root that is
      // not a ConstraintLayout throws a ClassCastException here, before the remaining children are
      // checked.
      ConstraintLayout rewardLayout = (ConstraintLayout) rootView;

      id = ViewIds.second_msg;
      TextView secondMsg = ViewBindings.findChildViewById(rootView, id);
      if (secondMsg == null) {
        break missingId;
      }

      id = ViewIds.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = ViewIds.thinks_text;
      TextView thinksText = ViewBindings.findChildViewById(rootView, id);
      if (thinksText == null) {
        break missingId;
      }

      // Reached only when all seven children are found; the second cast yields the same object
      // already stored as rewardLayout.
      return new OneRewardLayoutBinding((ConstraintLayout) rootView, broadcastPic, firstMsg,
          pagImageView, pic, rewardLayout, secondMsg, tag, thinksText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
