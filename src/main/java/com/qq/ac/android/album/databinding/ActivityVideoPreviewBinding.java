/*
 * Binds the video preview screen's layout to typed fields covering its ten required child views.
 * Control runs one way: either inflate method creates the tree, then bind resolves the children by
 * id in declaration order and passes them, with the root cast to RelativeLayout, to the private
 * constructor. An instance therefore exists only when every field is non-null. Otherwise bind
 * throws a NullPointerException naming the first id it could not find.
 */
package com.qq.ac.android.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.album.AlbumIds;
import com.qq.ac.android.album.AlbumLayouts;
import com.qq.ac.android.view.themeview.ThemeIcon;

public final class ActivityVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionbarBack;

  @NonNull
  public final LinearLayout actionbarBtn;

  @NonNull
  public final ThemeIcon actionbarIcon;

  @NonNull
  public final TextView actionbarText;

  @NonNull
  public final TextView curTime;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final VideoView videoView;

  /**
   * Reached only from bind, after all ten lookups have succeeded.
   */
  private ActivityVideoPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionbarBack, @NonNull LinearLayout actionbarBtn,
      @NonNull ThemeIcon actionbarIcon, @NonNull TextView actionbarText,
      @NonNull TextView curTime, @NonNull ImageView playIcon, @NonNull SeekBar seekBar,
      @NonNull TextView totalTime, @NonNull FrameLayout videoContainer,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.actionbarBack = actionbarBack;
    this.actionbarBtn = actionbarBtn;
    this.actionbarIcon = actionbarIcon;
    this.actionbarText = actionbarText;
    this.curTime = curTime;
    this.playIcon = playIcon;
    this.seekBar = seekBar;
    this.totalTime = totalTime;
    this.videoContainer = videoContainer;
    this.videoView = videoView;
  }

  /**
   * Covariant override of ViewBinding.getRoot, which declares View, so callers get the
   * RelativeLayout without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation, the same as passing a null parent and false, so the caller must add
   * getRoot() to a container itself.
   */
  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The hard-coded false makes inflate return the layout root rather than parent; the
    // attachToParent flag is honoured by the explicit addView below.
    View root = inflater.inflate(AlbumLayouts.activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top element of this layout: the lookups search beneath it, and it is cast
   * to RelativeLayout once they all pass.
   */
  @NonNull
  public static ActivityVideoPreviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A break from any check skips the return and lands on the error lines below the block.
    missingId: {
      id = AlbumIds.actionbarBack;
      LinearLayout actionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (actionbarBack == null) {
        break missingId;
      }

      id = AlbumIds.actionbarBtn;
      LinearLayout actionbarBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionbarBtn == null) {
        break missingId;
      }

      id = AlbumIds.actionbarIcon;
      ThemeIcon actionbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionbarIcon == null) {
        break missingId;
      }

      id = AlbumIds.actionbarText;
      TextView actionbarText = ViewBindings.findChildViewById(rootView, id);
      if (actionbarText == null) {
        break missingId;
      }

      id = AlbumIds.curTime;
      TextView curTime = ViewBindings.findChildViewById(rootView, id);
      if (curTime == null) {
        break missingId;
      }

      id = AlbumIds.playIcon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = AlbumIds.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = AlbumIds.totalTime;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = AlbumIds.videoContainer;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = AlbumIds.videoView;
      // findChildViewById returns null for an absent id. If the id belongs to a view of another
      // class, the implicit cast at this assignment throws ClassCastException instead of reaching
      // the null check.
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ActivityVideoPreviewBinding((RelativeLayout) rootView, actionbarBack, actionbarBtn,
          actionbarIcon, actionbarText, curTime, playIcon, seekBar, totalTime, videoContainer,
          videoView);
    }
    // Order decides the message: if both seekBar and videoView are missing, only seekBar's name is
    // reported, because its break comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
