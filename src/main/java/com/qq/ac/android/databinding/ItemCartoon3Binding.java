/*
 * Binds the item_cartoon_3 layout with the same field names and types as ItemCartoon1Binding: a
 * RelativeLayout root plus cartoon_seq, tvk_playing_lottie and tvk_vip_tag. inflate builds the
 * tree and passes it to bind, which fills the fields in order or throws, naming the first missing
 * id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ItemCartoon3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final T15TextView cartoonSeq;

  /**
   * This is the root view itself, cast in bind, so it is identical to what getRoot() returns.
   */
  @NonNull
  public final RelativeLayout itemCartoon;

  @NonNull
  public final LottieAnimationView tvkPlayingLottie;

  @NonNull
  public final ImageView tvkVipTag;

  private ItemCartoon3Binding(@NonNull RelativeLayout rootView, @NonNull T15TextView cartoonSeq,
      @NonNull RelativeLayout itemCartoon, @NonNull LottieAnimationView tvkPlayingLottie,
      @NonNull ImageView tvkVipTag) {
    this.rootView = rootView;
    this.cartoonSeq = cartoonSeq;
    this.itemCartoon = itemCartoon;
    this.tvkPlayingLottie = tvkPlayingLottie;
    this.tvkVipTag = tvkVipTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartoon3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no LayoutParams are created from the root's layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartoon3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. The root is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_cartoon_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartoon3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup exits the block. For example, a missing cartoon_seq skips the root
    // cast and both later lookups.
    missingId: {
      id = ViewIds.cartoon_seq;
      T15TextView cartoonSeq = ViewBindings.findChildViewById(rootView, id);
      if (cartoonSeq == null) {
        break missingId;
      }

      // No lookup is done for the root, so id keeps cartoon_seq's value. A root that is not a
      // RelativeLayout fails here with ClassCastException.
      RelativeLayout itemCartoon = (RelativeLayout) rootView;

      id = ViewIds.tvk_playing_lottie;
      LottieAnimationView tvkPlayingLottie = ViewBindings.findChildViewById(rootView, id);
      if (tvkPlayingLottie == null) {
        break missingId;
      }

      id = ViewIds.tvk_vip_tag;
      ImageView tvkVipTag = ViewBindings.findChildViewById(rootView, id);
      if (tvkVipTag == null) {
        break missingId;
      }

      return new ItemCartoon3Binding((RelativeLayout) rootView, cartoonSeq, itemCartoon,
          tvkPlayingLottie, tvkVipTag);
    }
    // Reached only through a break. id names the child lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
