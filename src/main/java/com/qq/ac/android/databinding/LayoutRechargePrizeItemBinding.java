/*
 * Binds the recharge prize item layout to typed fields. inflate builds it from
 * LayoutRes2.layout_recharge_prize_item, adds it to a parent if asked, and passes the root to
 * bind. bind resolves ten child views by id: images, text views, a progress bar, a horizontal
 * scroll view and a NoClipChildConstraintLayout. The root must be a ConstraintLayout, since bind
 * casts it. The first id that is not found aborts binding with an exception naming it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.widget.NoClipChildConstraintLayout;

public final class LayoutRechargePrizeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverImg;

  /**
   * Held as its concrete class, so binding fails with a ClassCastException if the view under
   * gift_container is of a different class.
   */
  @NonNull
  public final NoClipChildConstraintLayout giftContainer;

  @NonNull
  public final HorizontalScrollView giftScroll;

  @NonNull
  public final ImageView leftIv;

  @NonNull
  public final TextView prizeEndTv;

  @NonNull
  public final TextView prizeGetTv;

  @NonNull
  public final ProgressBar prizeProgress;

  @NonNull
  public final TextView prizeProgressTv;

  @NonNull
  public final TextView prizeStartTv;

  @NonNull
  public final ImageView rightIv;

  /**
   * Private, so only bind creates instances, and only once all ten lookups have succeeded.
   */
  private LayoutRechargePrizeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coverImg, @NonNull NoClipChildConstraintLayout giftContainer,
      @NonNull HorizontalScrollView giftScroll, @NonNull ImageView leftIv,
      @NonNull TextView prizeEndTv, @NonNull TextView prizeGetTv,
      @NonNull ProgressBar prizeProgress, @NonNull TextView prizeProgressTv,
      @NonNull TextView prizeStartTv, @NonNull ImageView rightIv) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.giftContainer = giftContainer;
    this.giftScroll = giftScroll;
    this.leftIv = leftIv;
    this.prizeEndTv = prizeEndTv;
    this.prizeGetTv = prizeGetTv;
    this.prizeProgress = prizeProgress;
    this.prizeProgressTv = prizeProgressTv;
    this.prizeStartTv = prizeStartTv;
    this.rightIv = rightIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRechargePrizeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent. The caller must attach getRoot() itself, and the XML
    // root's layout parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRechargePrizeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned View is the item's own root and not parent.
    // parent, when given, still supplies layout parameters.
    View root = inflater.inflate(LayoutRes2.layout_recharge_prize_item, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRechargePrizeItemBinding bind(@NonNull View rootView) {
    int id;
    // id records each id just before its lookup. A null result breaks out of this labelled block,
    // and the throw below reports the recorded id.
    missingId: {
      id = ViewIds.cover_img;
      ImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = ViewIds.gift_container;
      // The generic lookup is assigned to the concrete widget type. A view of another class under
      // this id raises ClassCastException instead of reaching the null check.
      NoClipChildConstraintLayout giftContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftContainer == null) {
        break missingId;
      }

      id = ViewIds.gift_scroll;
      HorizontalScrollView giftScroll = ViewBindings.findChildViewById(rootView, id);
      if (giftScroll == null) {
        break missingId;
      }

      id = ViewIds.left_iv;
      ImageView leftIv = ViewBindings.findChildViewById(rootView, id);
      if (leftIv == null) {
        break missingId;
      }

      id = ViewIds.prize_end_tv;
      TextView prizeEndTv = ViewBindings.findChildViewById(rootView, id);
      if (prizeEndTv == null) {
        break missingId;
      }

      id = ViewIds.prize_get_tv;
      TextView prizeGetTv = ViewBindings.findChildViewById(rootView, id);
      if (prizeGetTv == null) {
        break missingId;
      }

      // Example of ordering: if prize_progress and right_iv were both absent, the lookup stops
      // here and only prize_progress is named in the exception.
      id = ViewIds.prize_progress;
      ProgressBar prizeProgress = ViewBindings.findChildViewById(rootView, id);
      if (prizeProgress == null) {
        break missingId;
      }

      id = ViewIds.prize_progress_tv;
      TextView prizeProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (prizeProgressTv == null) {
        break missingId;
      }

      id = ViewIds.prize_start_tv;
      TextView prizeStartTv = ViewBindings.findChildViewById(rootView, id);
      if (prizeStartTv == null) {
        break missingId;
      }

      id = ViewIds.right_iv;
      ImageView rightIv = ViewBindings.findChildViewById(rootView, id);
      if (rightIv == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout. Binding a tree with a different root type
      // throws even when every child is present.
      return new LayoutRechargePrizeItemBinding((ConstraintLayout) rootView, coverImg, giftContainer,
          giftScroll, leftIv, prizeEndTv, prizeGetTv, prizeProgress, prizeProgressTv, prizeStartTv,
          rightIv);
    }
    // getResourceName converts the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
