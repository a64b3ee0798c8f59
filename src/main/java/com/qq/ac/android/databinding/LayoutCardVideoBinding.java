/*
 * Binds the card video layout, a FrameLayout root with a duration label, a cover picture, a player
 * container and a type icon. inflate creates the tree and delegates to bind, which checks the four
 * children in declaration order. It either returns a fully populated binding or throws naming the
 * first missing ID.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class LayoutCardVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final RoundImageView pic;

  /**
   * A FrameLayout child of the root, separate from the root FrameLayout returned by getRoot.
   */
  @NonNull
  public final FrameLayout player;

  @NonNull
  public final ImageView type;

  private LayoutCardVideoBinding(@NonNull FrameLayout rootView, @NonNull TextView duration,
      @NonNull RoundImageView pic, @NonNull FrameLayout player, @NonNull ImageView type) {
    this.rootView = rootView;
    this.duration = duration;
    this.pic = pic;
    this.player = player;
    this.type = type;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView afterwards, so a true flag needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_card_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCardVideoBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    // If, for example, pic is absent, the break leaves id set to ViewIds.pic, the message names
    // that resource, and player and type are never looked up.
    missingId: {
      id = ViewIds.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = ViewIds.pic;
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.player;
      FrameLayout player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = ViewIds.type;
      ImageView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all four lookups succeed.
      return new LayoutCardVideoBinding((FrameLayout) rootView, duration, pic, player, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
