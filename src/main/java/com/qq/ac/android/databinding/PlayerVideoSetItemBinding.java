/*
 * Wraps the video-set item layout: a RelativeLayout root, five required children, and setItemRoot,
 * which is the root itself. inflate creates the root, and bind resolves the children in
 * declaration order. bind throws with the resource name of the first child it cannot find. The
 * binding holds references only and sets no text, images or visibility.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class PlayerVideoSetItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPlaying;

  @NonNull
  public final RelativeLayout playVideoBackground;

  @NonNull
  public final TextView playVideoSetTitle;

  /**
   * Same object as rootView, exposed under its own name; bind sets it from the root rather than
   * from a lookup.
   */
  @NonNull
  public final RelativeLayout setItemRoot;

  @NonNull
  public final TextView videoFreeCardTag;

  @NonNull
  public final ImageView videoTag;

  private PlayerVideoSetItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPlaying, @NonNull RelativeLayout playVideoBackground,
      @NonNull TextView playVideoSetTitle, @NonNull RelativeLayout setItemRoot,
      @NonNull TextView videoFreeCardTag, @NonNull ImageView videoTag) {
    this.rootView = rootView;
    this.ivPlaying = ivPlaying;
    this.playVideoBackground = playVideoBackground;
    this.playVideoSetTitle = playVideoSetTitle;
    this.setItemRoot = setItemRoot;
    this.videoFreeCardTag = videoFreeCardTag;
    this.videoTag = videoTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerVideoSetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerVideoSetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the view returned is the layout root, not parent; parent only supplies layout
    // params. A true attachToParent requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(LayoutRes2.player_video_set_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerVideoSetItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // The order of lookups decides the error: with both play_video_set_title and video_tag absent,
    // the exception names play_video_set_title.
    missingId: {
      id = ViewIds.iv_playing;
      ImageView ivPlaying = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaying == null) {
        break missingId;
      }

      id = ViewIds.play_video_background;
      RelativeLayout playVideoBackground = ViewBindings.findChildViewById(rootView, id);
      if (playVideoBackground == null) {
        break missingId;
      }

      id = ViewIds.play_video_set_title;
      TextView playVideoSetTitle = ViewBindings.findChildViewById(rootView, id);
      if (playVideoSetTitle == null) {
        break missingId;
      }

      // findChildViewById searches only the views below rootView, so the root itself is taken by
      // cast. No null check is needed because rootView is already @NonNull.
      RelativeLayout setItemRoot = (RelativeLayout) rootView;

      id = ViewIds.video_free_card_tag;
      TextView videoFreeCardTag = ViewBindings.findChildViewById(rootView, id);
      if (videoFreeCardTag == null) {
        break missingId;
      }

      id = ViewIds.video_tag;
      ImageView videoTag = ViewBindings.findChildViewById(rootView, id);
      if (videoTag == null) {
        break missingId;
      }

      // rootView is cast again for the first argument. Both casts yield the same reference, so
      // rootView and setItemRoot stay identical.
      return new PlayerVideoSetItemBinding((RelativeLayout) rootView, ivPlaying, playVideoBackground,
          playVideoSetTitle, setItemRoot, videoFreeCardTag, videoTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
