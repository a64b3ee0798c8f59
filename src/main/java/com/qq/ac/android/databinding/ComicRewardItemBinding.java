/*
 * Gives typed access to a reward item: a backgroud view, ImageViews for broadcastPic, pic and
 * dqIcon, count, lineCount, title and starGifgPic texts, and a PAGImageView. Both inflate
 * overloads end in bind. bind checks nine IDs in field order and throws a NullPointerException
 * naming the first absent one, so a returned binding has every field set.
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

public final class ComicRewardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so backgroud may be any view class in the layout without a
   * ClassCastException.
   */
  @NonNull
  public final View backgroud;

  @NonNull
  public final ImageView broadcastPic;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView dqIcon;

  @NonNull
  public final TextView lineCount;

  /**
   * PAGImageView from com.qq.ac.android.pag. The child with pag_image_view must be that class for
   * bind to succeed.
   */
  @NonNull
  public final PAGImageView pagImageView;

  @NonNull
  public final ImageView pic;

  /**
   * Declared as TextView, so star_gifg_pic must be a TextView or a subclass in the layout.
   */
  @NonNull
  public final TextView starGifgPic;

  @NonNull
  public final TextView title;

  private ComicRewardItemBinding(@NonNull ConstraintLayout rootView, @NonNull View backgroud,
      @NonNull ImageView broadcastPic, @NonNull TextView count, @NonNull ImageView dqIcon,
      @NonNull TextView lineCount, @NonNull PAGImageView pagImageView, @NonNull ImageView pic,
      @NonNull TextView starGifgPic, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroud = backgroud;
    this.broadcastPic = broadcastPic;
    this.count = count;
    this.dqIcon = dqIcon;
    this.lineCount = lineCount;
    this.pagImageView = pagImageView;
    this.pic = pic;
    this.starGifgPic = starGifgPic;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicRewardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicRewardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only lends layout params. addView then runs only
    // when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.comic_reward_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicRewardItemBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID here, so a break reports it. With backgroud through
    // line_count found but pag_image_view missing, the message names pag_image_view, and pic,
    // star_gifg_pic and title go unchecked.
    int id;
    missingId: {
      id = ViewIds.backgroud;
      View backgroud = ViewBindings.findChildViewById(rootView, id);
      if (backgroud == null) {
        break missingId;
      }

      id = ViewIds.broadcast_pic;
      ImageView broadcastPic = ViewBindings.findChildViewById(rootView, id);
      if (broadcastPic == null) {
        break missingId;
      }

      id = ViewIds.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = ViewIds.dq_icon;
      ImageView dqIcon = ViewBindings.findChildViewById(rootView, id);
      if (dqIcon == null) {
        break missingId;
      }

      id = ViewIds.line_count;
      TextView lineCount = ViewBindings.findChildViewById(rootView, id);
      if (lineCount == null) {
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

      id = ViewIds.star_gifg_pic;
      TextView starGifgPic = ViewBindings.findChildViewById(rootView, id);
      if (starGifgPic == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root class throws ClassCastException.
      return new ComicRewardItemBinding((ConstraintLayout) rootView, backgroud, broadcastPic, count,
          dqIcon, lineCount, pagImageView, pic, starGifgPic, title);
    }
    // Converts the int ID into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
