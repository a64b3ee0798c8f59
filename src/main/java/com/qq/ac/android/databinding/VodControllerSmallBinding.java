/*
 * Wraps one inflated video controller layout whose root is a RelativeLayout, and holds typed
 * references to nineteen of its child views so callers do not look them up again. Both inflate
 * overloads produce the root view and pass it to bind. bind resolves every child id in a fixed
 * order and builds an instance only when all of them are found. The first id that is not found
 * stops the search and is named in a NullPointerException, so a layout missing any listed view
 * never yields a partially filled binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.tencent.liteav.play.superplayer.view.TCPointSeekBar;
import com.tencent.liteav.play.superplayer.view.TCVideoProgressLayout;
import com.tencent.liteav.play.superplayer.view.TCVodPauseView;
import com.tencent.liteav.play.superplayer.view.TCVolumeBrightnessProgressLayout;
import com.tencent.liteav.play.superplayer.view.VideoPageStateView;
import com.tencent.liteav.play.superplayer.view.VideoToastView;

public final class VodControllerSmallBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets it by casting the view it receives, so it is the same object
   * the caller passed in.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TCVolumeBrightnessProgressLayout gestureProgress;

  /**
   * Typed as a RelativeLayout, unlike the other iv fields, so callers get layout rather than image
   * methods on it.
   */
  @NonNull
  public final RelativeLayout ivBack;

  @NonNull
  public final ImageView ivFullscreen;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutReplay;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final ProgressBar pbLive;

  @NonNull
  public final TCPointSeekBar seekbarProgress;

  @NonNull
  public final TextView tvBackToLive;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final ThemeTextView tvTitle;

  @NonNull
  public final ThemeImageView videoLogo;

  @NonNull
  public final VideoPageStateView videoPageState;

  @NonNull
  public final VideoToastView videoPageToast;

  @NonNull
  public final TCVodPauseView videoPauseView;

  @NonNull
  public final TCVideoProgressLayout videoProgressLayout;

  /**
   * Private, so instances come only from bind, which has already rejected any null view before
   * calling this.
   */
  private VodControllerSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull TCVolumeBrightnessProgressLayout gestureProgress, @NonNull RelativeLayout ivBack,
      @NonNull ImageView ivFullscreen, @NonNull ImageView ivPause, @NonNull ImageView ivShare,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutReplay,
      @NonNull RelativeLayout layoutTop, @NonNull ProgressBar pbLive,
      @NonNull TCPointSeekBar seekbarProgress, @NonNull TextView tvBackToLive,
      @NonNull TextView tvCurrent, @NonNull TextView tvDuration, @NonNull ThemeTextView tvTitle,
      @NonNull ThemeImageView videoLogo, @NonNull VideoPageStateView videoPageState,
      @NonNull VideoToastView videoPageToast, @NonNull TCVodPauseView videoPauseView,
      @NonNull TCVideoProgressLayout videoProgressLayout) {
    this.rootView = rootView;
    this.gestureProgress = gestureProgress;
    this.ivBack = ivBack;
    this.ivFullscreen = ivFullscreen;
    this.ivPause = ivPause;
    this.ivShare = ivShare;
    this.layoutBottom = layoutBottom;
    this.layoutReplay = layoutReplay;
    this.layoutTop = layoutTop;
    this.pbLive = pbLive;
    this.seekbarProgress = seekbarProgress;
    this.tvBackToLive = tvBackToLive;
    this.tvCurrent = tvCurrent;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
    this.videoLogo = videoLogo;
    this.videoPageState = videoPageState;
    this.videoPageToast = videoPageToast;
    this.videoPauseView = videoPauseView;
    this.videoProgressLayout = videoProgressLayout;
  }

  /**
   * Narrows the interface's View return type to RelativeLayout, so callers can use layout methods
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no container to build the root's layout parameters
   * against, and nothing is attached.
   */
  @NonNull
  public static VodControllerSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or the addView call below throws
   * NullPointerException.
   */
  @NonNull
  public static VodControllerSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root's layout parameters be built for that parent, while
    // attachment is left to the explicit addView below.
    View root = inflater.inflate(LayoutRes2.vod_controller_small, parent, false);
    // The view is added before bind runs, so if bind throws, the root is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VodControllerSmallBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names exactly the view
    // that was not found.
    int id;
    // Each null check breaks out of this labeled block to the throw below; only a run in which
    // every lookup succeeds reaches the return.
    missingId: {
      id = ViewIds.gesture_progress;
      // findChildViewById searches the root's children and their subtrees, not the root view
      // itself, and returns null when nothing matches.
      TCVolumeBrightnessProgressLayout gestureProgress = ViewBindings.findChildViewById(rootView, id);
      if (gestureProgress == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      RelativeLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.iv_fullscreen;
      ImageView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreen == null) {
        break missingId;
      }

      // For example, if iv_fullscreen is found but iv_pause is not, id is left at
      // ViewIds.iv_pause, the later ids are never looked up, and the message names iv_pause.
      id = ViewIds.iv_pause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = ViewIds.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = ViewIds.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = ViewIds.layout_replay;
      LinearLayout layoutReplay = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplay == null) {
        break missingId;
      }

      id = ViewIds.layout_top;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = ViewIds.pb_live;
      ProgressBar pbLive = ViewBindings.findChildViewById(rootView, id);
      if (pbLive == null) {
        break missingId;
      }

      id = ViewIds.seekbar_progress;
      TCPointSeekBar seekbarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekbarProgress == null) {
        break missingId;
      }

      id = ViewIds.tv_backToLive;
      TextView tvBackToLive = ViewBindings.findChildViewById(rootView, id);
      if (tvBackToLive == null) {
        break missingId;
      }

      id = ViewIds.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = ViewIds.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      ThemeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.video_logo;
      ThemeImageView videoLogo = ViewBindings.findChildViewById(rootView, id);
      if (videoLogo == null) {
        break missingId;
      }

      id = ViewIds.video_page_state;
      VideoPageStateView videoPageState = ViewBindings.findChildViewById(rootView, id);
      if (videoPageState == null) {
        break missingId;
      }

      id = ViewIds.video_page_toast;
      VideoToastView videoPageToast = ViewBindings.findChildViewById(rootView, id);
      if (videoPageToast == null) {
        break missingId;
      }

      id = ViewIds.video_pause_view;
      TCVodPauseView videoPauseView = ViewBindings.findChildViewById(rootView, id);
      if (videoPauseView == null) {
        break missingId;
      }

      id = ViewIds.video_progress_layout;
      TCVideoProgressLayout videoProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressLayout == null) {
        break missingId;
      }

      // The cast requires the given view to be a RelativeLayout; any other root type throws
      // ClassCastException here, even after every child was found.
      return new VodControllerSmallBinding((RelativeLayout) rootView, gestureProgress, ivBack,
          ivFullscreen, ivPause, ivShare, layoutBottom, layoutReplay, layoutTop, pbLive,
          seekbarProgress, tvBackToLive, tvCurrent, tvDuration, tvTitle, videoLogo, videoPageState,
          videoPageToast, videoPauseView, videoProgressLayout);
    }
    // getResourceName turns the int id into its full resource name so the message can say which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time, so callers never hold a binding whose fields are null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
