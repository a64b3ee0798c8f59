/*
 * Holds typed references to the views of the item_cartoon_4 layout, whose root is a
 * ThemeRelativeLayout. Both inflate overloads end in bind, and bind can also be called directly on
 * a view already inflated from that layout. bind looks up four child ids in a fixed order and
 * stops at the first one that comes back null, throwing a NullPointerException that carries that
 * id's resource name. After construction the object only hands out the same final references.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ItemCartoon4Binding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final T15TextView cartoonDesc;

  @NonNull
  public final T13TextView cartoonSeq;

  /**
   * Same object as rootView: bind assigns the cast root here instead of looking a child up by id.
   */
  @NonNull
  public final ThemeRelativeLayout itemCartoon;

  @NonNull
  public final LottieAnimationView tvkPlayingLottie;

  @NonNull
  public final ImageView tvkVipTag;

  private ItemCartoon4Binding(@NonNull ThemeRelativeLayout rootView,
      @NonNull T15TextView cartoonDesc, @NonNull T13TextView cartoonSeq,
      @NonNull ThemeRelativeLayout itemCartoon, @NonNull LottieAnimationView tvkPlayingLottie,
      @NonNull ImageView tvkVipTag) {
    this.rootView = rootView;
    this.cartoonDesc = cartoonDesc;
    this.cartoonSeq = cartoonSeq;
    this.itemCartoon = itemCartoon;
    this.tvkPlayingLottie = tvkPlayingLottie;
    this.tvkVipTag = tvkVipTag;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartoon4Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root is detached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartoon4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach fixed to false, so the parent only supplies layout params; attaching is
    // done by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.item_cartoon_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartoon4Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.cartoon_desc;
      T15TextView cartoonDesc = ViewBindings.findChildViewById(rootView, id);
      if (cartoonDesc == null) {
        break missingId;
      }

      id = ViewIds.cartoon_seq;
      T13TextView cartoonSeq = ViewBindings.findChildViewById(rootView, id);
      if (cartoonSeq == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root of another type throws ClassCastException
      // before the tvk_playing_lottie and tvk_vip_tag ids are checked.
      ThemeRelativeLayout itemCartoon = (ThemeRelativeLayout) rootView;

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

      return new ItemCartoon4Binding((ThemeRelativeLayout) rootView, cartoonDesc, cartoonSeq,
          itemCartoon, tvkPlayingLottie, tvkVipTag);
    }
    // Reached only after a break, so id still holds the id whose lookup returned null; for
    // example, ViewIds.tvk_vip_tag when the first three views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
