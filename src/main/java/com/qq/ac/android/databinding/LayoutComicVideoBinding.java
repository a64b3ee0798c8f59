/*
 * Binds the comic video layout: a collect button, mute, pause and loading images, a video
 * container, a progress view, and a nested text float layout bound through its own binding class.
 * inflate builds the tree and passes it to bind, which checks each id in turn and fails on the
 * first missing one. The root is exposed twice, through getRoot and through the public rootView
 * field, and both refer to the same ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.shortcomicvideo.view.FeedShortVideoPortraitProgressView;

public final class LayoutComicVideoBinding implements ViewBinding {
  /**
   * Backs getRoot; the trailing underscore keeps it apart from the public rootView field, which
   * bind fills with the same object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final TextView btnCollect;

  @NonNull
  public final ImageView btnMute;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view: bind looks up the included root view, then hands it to
   * ComicReaderVideoTextFloatBinding.bind to resolve its children.
   */
  @NonNull
  public final ComicReaderVideoTextFloatBinding textFloatLayout;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final FeedShortVideoPortraitProgressView videoProgress;

  private LayoutComicVideoBinding(@NonNull ConstraintLayout rootView_,
      @NonNull TextView btnCollect, @NonNull ImageView btnMute, @NonNull ImageView ivPause,
      @NonNull ImageView loading, @NonNull ConstraintLayout rootView,
      @NonNull ComicReaderVideoTextFloatBinding textFloatLayout,
      @NonNull FrameLayout videoLayout,
      @NonNull FeedShortVideoPortraitProgressView videoProgress) {
    this.rootView_ = rootView_;
    this.btnCollect = btnCollect;
    this.btnMute = btnMute;
    this.ivPause = ivPause;
    this.loading = loading;
    this.rootView = rootView;
    this.textFloatLayout = textFloatLayout;
    this.videoLayout = videoLayout;
    this.videoProgress = videoProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutComicVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_comic_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.btn_collect;
      TextView btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      id = ViewIds.btn_mute;
      ImageView btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = ViewIds.iv_pause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = ViewIds.loading;
      ImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The cast happens before the remaining lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException even when later views are also missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ViewIds.text_float_layout;
      View textFloatLayout = ViewBindings.findChildViewById(rootView, id);
      if (textFloatLayout == null) {
        break missingId;
      }
      // Runs only once the nested root is found, so the nested bind never receives null.
      ComicReaderVideoTextFloatBinding binding_textFloatLayout = ComicReaderVideoTextFloatBinding.bind(textFloatLayout);

      id = ViewIds.video_layout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = ViewIds.video_progress;
      FeedShortVideoPortraitProgressView videoProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoProgress == null) {
        break missingId;
      }

      // rootLayout is passed twice, once for rootView_ and once for rootView, so the two fields
      // always hold the same instance.
      return new LayoutComicVideoBinding(rootLayout, btnCollect, btnMute, ivPause,
          loading, rootLayout, binding_textFloatLayout, videoLayout, videoProgress);
    }
    // For example, if every lookup up to loading succeeded and loading was absent, id would still
    // be ViewIds.loading and the message would name that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
