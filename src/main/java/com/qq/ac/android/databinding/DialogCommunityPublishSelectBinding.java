/*
 * Binds the dialog_community_publish_select layout: inflate builds the view tree from that layout
 * id, and bind resolves seven required children into typed final fields. bind checks the children
 * in a fixed order and stops at the first one missing, throwing a NullPointerException that names
 * it. The root is cast to RelativeLayout only after every lookup has passed. Three fields stay
 * plain View, so callers must cast them to use anything beyond View methods.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.AppResources;

public final class DialogCommunityPublishSelectBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final ImageView closePublish;

/**
 * Typed as View, so findViewById's result is stored without a cast and any view class under this
 * id is accepted.
 */
@NonNull
public final View videoPublishBackground;

@NonNull
public final RelativeLayout videoPublishBottomLayout;

@NonNull
public final LinearLayout videoPublishBottomLayoutView;

/**
 * bind casts to LottieAnimationView, so the layout must use that class or a subclass under
 * video_publish_lottie.
 */
@NonNull
public final LottieAnimationView videoPublishLottie;

@NonNull
public final View videoPublishTopicView;

@NonNull
public final View videoPublishVideoView;

private DialogCommunityPublishSelectBinding(@NonNull RelativeLayout rootView,
    @NonNull ImageView closePublish, @NonNull View videoPublishBackground,
    @NonNull RelativeLayout videoPublishBottomLayout,
    @NonNull LinearLayout videoPublishBottomLayoutView,
    @NonNull LottieAnimationView videoPublishLottie, @NonNull View videoPublishTopicView,
    @NonNull View videoPublishVideoView) {
  this.rootView = rootView;
  this.closePublish = closePublish;
  this.videoPublishBackground = videoPublishBackground;
  this.videoPublishBottomLayout = videoPublishBottomLayout;
  this.videoPublishBottomLayoutView = videoPublishBottomLayoutView;
  this.videoPublishLottie = videoPublishLottie;
  this.videoPublishTopicView = videoPublishTopicView;
  this.videoPublishVideoView = videoPublishVideoView;
}

/**
 * 返回根布局
 */
@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

/**
 * 视图绑定初始化
 */
@NonNull
public static DialogCommunityPublishSelectBinding inflate(@NonNull LayoutInflater inflater) {
  // Shortcut with no parent: the root gets no parent-derived layout params and stays detached.
  return inflate(inflater, null, false);
}

/**
 * 视图绑定初始化
 */
@NonNull
public static DialogCommunityPublishSelectBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // parent serves only as a source of layout params here; attaching happens below, so the view is
  // never added twice.
  View root = inflater.inflate(AppResources.LayoutIds.dialog_community_publish_select, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * 视图绑定初始化
 */
@NonNull
public static DialogCommunityPublishSelectBinding bind(@NonNull View rootView) {
  // Holds the last id tried; it is read after the labeled block only when a lookup failed.
  int id;
  // break leaves this block and skips the return, so falling out of it always means a view was
  // missing.
  missingId: {
    id = AppResources.id.close_publish;
    ImageView closePublish = (ImageView) rootView.findViewById(id);
    if (closePublish == null) {
      break missingId;
    }

    id = AppResources.id.video_publish_background;
    View videoPublishBackground = rootView.findViewById(id);
    if (videoPublishBackground == null) {
      break missingId;
    }

    id = AppResources.id.video_publish_bottom_layout;
    RelativeLayout videoPublishBottomLayout = (RelativeLayout) rootView.findViewById(id);
    if (videoPublishBottomLayout == null) {
      break missingId;
    }

    id = AppResources.id.video_publish_bottom_layout_view;
    LinearLayout videoPublishBottomLayoutView = (LinearLayout) rootView.findViewById(id);
    if (videoPublishBottomLayoutView == null) {
      break missingId;
    }

    id = AppResources.id.video_publish_lottie;
    LottieAnimationView videoPublishLottie = (LottieAnimationView) rootView.findViewById(id);
    if (videoPublishLottie == null) {
      break missingId;
    }

    id = AppResources.id.video_publish_topic_view;
    View videoPublishTopicView = rootView.findViewById(id);
    if (videoPublishTopicView == null) {
      break missingId;
    }

    id = AppResources.id.video_publish_video_view;
    View videoPublishVideoView = rootView.findViewById(id);
    if (videoPublishVideoView == null) {
      break missingId;
    }

    // The root cast happens here, after all seven lookups; a root that is not a RelativeLayout
    // throws ClassCastException rather than the missing-view error.
    return new DialogCommunityPublishSelectBinding((RelativeLayout) rootView, closePublish,
        videoPublishBackground, videoPublishBottomLayout, videoPublishBottomLayoutView,
        videoPublishLottie, videoPublishTopicView, videoPublishVideoView);
  }
  // getResourceName turns the int id into package:type/entry form, so the message carries a
  // readable name instead of a number.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
