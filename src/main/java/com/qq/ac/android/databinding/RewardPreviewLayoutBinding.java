/*
 * Holds typed references to the four child views of the reward_preview_layout resource. An
 * instance comes through inflate, which builds the tree and passes it to bind, or through bind
 * alone. bind checks each ID in order and throws a NullPointerException naming the first absent
 * one, so only a complete set reaches the private constructor.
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

public final class RewardPreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PAGImageView pag;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final TextView priceMsg;

  @NonNull
  public final TextView title;

  private RewardPreviewLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull PAGImageView pag,
      @NonNull ImageView pic, @NonNull TextView priceMsg, @NonNull TextView title) {
    this.rootView = rootView;
    this.pag = pag;
    this.pic = pic;
    this.priceMsg = priceMsg;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root, not the parent. A true flag then
    // needs a non-null parent for addView.
    View root = inflater.inflate(LayoutRes2.reward_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardPreviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id still holding the ID that was missing.
    missingId: {
      id = ViewIds.pag;
      PAGImageView pag = ViewBindings.findChildViewById(rootView, id);
      if (pag == null) {
        break missingId;
      }

      id = ViewIds.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.price_msg;
      TextView priceMsg = ViewBindings.findChildViewById(rootView, id);
      if (priceMsg == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. A root of another type throws
      // ClassCastException here.
      return new RewardPreviewLayoutBinding((ConstraintLayout) rootView, pag, pic, priceMsg, title);
    }
    // getResourceName converts the numeric ID to its package:type/entry form so the message shows
    // a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
