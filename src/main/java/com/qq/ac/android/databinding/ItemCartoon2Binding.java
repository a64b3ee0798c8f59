/*
 * Binds the item_cartoon_2 layout to typed fields. The root must be a ThemeRelativeLayout
 * containing cartoon_desc (T15TextView), cartoon_seq (T13TextView), tvk_playing_lottie and
 * tvk_vip_tag. inflate builds the tree and hands the root to bind. bind looks the children up in
 * that order, reuses the root as itemCartoon, and either returns the holder or throws with the
 * first missing id.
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
import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ItemCartoon2Binding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final T15TextView cartoonDesc;

  @NonNull
  public final T13TextView cartoonSeq;

  /**
   * This is the same object as rootView: bind assigns the cast root to both fields.
   */
  @NonNull
  public final ThemeRelativeLayout itemCartoon;

  @NonNull
  public final LottieAnimationView tvkPlayingLottie;

  @NonNull
  public final ImageView tvkVipTag;

  private ItemCartoon2Binding(@NonNull ThemeRelativeLayout rootView,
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
  public static ItemCartoon2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are dropped instead of becoming
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartoon2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams here. Attaching is done explicitly below, and
    // only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_cartoon_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartoon2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Order of checks: cartoon_desc, then cartoon_seq, then the root cast, then the two remaining
    // children. If cartoon_desc is absent, nothing after it runs, so only that id is named.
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

      // The root is cast rather than looked up. This is the point where a root of the wrong type
      // fails with ClassCastException, which happens only after both text views were found.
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

      return new ItemCartoon2Binding((ThemeRelativeLayout) rootView, cartoonDesc, cartoonSeq,
          itemCartoon, tvkPlayingLottie, tvkVipTag);
    }
    // id holds the failed child lookup, and getResourceName turns it into a package:type/entry
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
