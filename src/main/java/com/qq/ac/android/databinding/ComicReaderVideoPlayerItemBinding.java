/*
 * Gives typed access to a video player item: collapse and mute buttons, favorite and watch-full
 * rows, title and summary texts, a detail area, a FrameLayout for video, and a nested text-float
 * section. Every instance comes from bind, called directly or from either inflate overload. bind
 * checks eleven child IDs in a fixed order and stops at the first missing one with a
 * NullPointerException that carries its resource name. The text_bottom_layout child is passed to
 * ComicReaderVideoTextFloatBinding.bind, so its five children are validated as part of this bind,
 * and the nested binding is stored rather than the raw view.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ComicReaderVideoPlayerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCollapsed;

  @NonNull
  public final ImageView btnMute;

  @NonNull
  public final LinearLayout favoriteLayout;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final TextView summary;

  /**
   * Nested binding for the included text-float layout. Its getRoot() is the view found under
   * text_bottom_layout.
   */
  @NonNull
  public final ComicReaderVideoTextFloatBinding textBottomLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvFavorite;

  @NonNull
  public final ConstraintLayout videoDetailLayout;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final LinearLayout watchFullLayout;

  private ComicReaderVideoPlayerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCollapsed, @NonNull ImageView btnMute,
      @NonNull LinearLayout favoriteLayout, @NonNull ImageView ivFavorite,
      @NonNull TextView summary, @NonNull ComicReaderVideoTextFloatBinding textBottomLayout,
      @NonNull TextView title, @NonNull TextView tvFavorite,
      @NonNull ConstraintLayout videoDetailLayout, @NonNull FrameLayout videoLayout,
      @NonNull LinearLayout watchFullLayout) {
    this.rootView = rootView;
    this.btnCollapsed = btnCollapsed;
    this.btnMute = btnMute;
    this.favoriteLayout = favoriteLayout;
    this.ivFavorite = ivFavorite;
    this.summary = summary;
    this.textBottomLayout = textBottomLayout;
    this.title = title;
    this.tvFavorite = tvFavorite;
    this.videoDetailLayout = videoDetailLayout;
    this.videoLayout = videoLayout;
    this.watchFullLayout = watchFullLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicReaderVideoPlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicReaderVideoPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done below, only when
    // attachToParent is set, and bind always receives the inflated root.
    View root = inflater.inflate(LayoutRes2.comic_reader_video_player_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicReaderVideoPlayerItemBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a break reports the right name. For example, if
    // btn_collapsed and btn_mute exist but favorite_layout does not, the message ends with
    // favorite_layout's resource name and the later views are never looked up.
    int id;
    missingId: {
      id = ViewIds.btn_collapsed;
      // findChildViewById searches the root's descendants and casts to the declared type without
      // checking. A child with this ID but another class throws ClassCastException on assignment.
      ImageView btnCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapsed == null) {
        break missingId;
      }

      id = ViewIds.btn_mute;
      ImageView btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = ViewIds.favorite_layout;
      LinearLayout favoriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteLayout == null) {
        break missingId;
      }

      id = ViewIds.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = ViewIds.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = ViewIds.text_bottom_layout;
      // Found as a plain View, since only the nested binding needs its concrete type.
      View textBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (textBottomLayout == null) {
        break missingId;
      }
      // If a child inside the include is missing, the nested bind throws with that child's ID
      // before title and the later views are checked.
      ComicReaderVideoTextFloatBinding binding_textBottomLayout = ComicReaderVideoTextFloatBinding.bind(textBottomLayout);

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.tv_favorite;
      TextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = ViewIds.video_detail_layout;
      ConstraintLayout videoDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailLayout == null) {
        break missingId;
      }

      id = ViewIds.video_layout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = ViewIds.watch_full_layout;
      LinearLayout watchFullLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchFullLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new ComicReaderVideoPlayerItemBinding((ConstraintLayout) rootView, btnCollapsed,
          btnMute, favoriteLayout, ivFavorite, summary, binding_textBottomLayout, title,
          tvFavorite, videoDetailLayout, videoLayout, watchFullLayout);
    }
    // getResourceName turns the int ID into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
