/*
 * Binds the atlas record screen's layout, rooted in a RelativeLayout, to typed fields for six
 * child views: a select button, a plain View, a close image, a title text, a header container and
 * a Lottie animation view. inflate loads the layout and hands its root to bind. bind looks up each
 * id and stops at the first absent one, throwing with its resource name. Otherwise it builds the
 * binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.uistandard.text.T18TextView;

public final class ActivityCommunityAtlasRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeButton2 atlasSelect;

  @NonNull
  public final View notchHeight;

  @NonNull
  public final ImageView publishHeaderClose;

  @NonNull
  public final T18TextView publishHeaderTitle;

  @NonNull
  public final RelativeLayout videoPublishHeader;

  /**
   * Typed as LottieAnimationView, so the layout must declare that class or a subclass at this id,
   * or the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView videoPublishImg;

  private ActivityCommunityAtlasRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull ThemeButton2 atlasSelect, @NonNull View notchHeight,
      @NonNull ImageView publishHeaderClose, @NonNull T18TextView publishHeaderTitle,
      @NonNull RelativeLayout videoPublishHeader, @NonNull LottieAnimationView videoPublishImg) {
    this.rootView = rootView;
    this.atlasSelect = atlasSelect;
    this.notchHeight = notchHeight;
    this.publishHeaderClose = publishHeaderClose;
    this.publishHeaderTitle = publishHeaderTitle;
    this.videoPublishHeader = videoPublishHeader;
    this.videoPublishImg = videoPublishImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommunityAtlasRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are dropped and the caller
    // attaches the view later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunityAtlasRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is still passed so the root gets layout params of the parent's type. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutRes2.activity_community_atlas_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunityAtlasRecordBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Lookups follow field order, so if both notch_height and video_publish_img are missing, the
    // error names notch_height.
    missingId: {
      id = ViewIds.atlas_select;
      ThemeButton2 atlasSelect = ViewBindings.findChildViewById(rootView, id);
      if (atlasSelect == null) {
        break missingId;
      }

      id = ViewIds.notch_height;
      View notchHeight = ViewBindings.findChildViewById(rootView, id);
      if (notchHeight == null) {
        break missingId;
      }

      id = ViewIds.publish_header_close;
      ImageView publishHeaderClose = ViewBindings.findChildViewById(rootView, id);
      if (publishHeaderClose == null) {
        break missingId;
      }

      id = ViewIds.publish_header_title;
      T18TextView publishHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (publishHeaderTitle == null) {
        break missingId;
      }

      id = ViewIds.video_publish_header;
      RelativeLayout videoPublishHeader = ViewBindings.findChildViewById(rootView, id);
      if (videoPublishHeader == null) {
        break missingId;
      }

      id = ViewIds.video_publish_img;
      LottieAnimationView videoPublishImg = ViewBindings.findChildViewById(rootView, id);
      if (videoPublishImg == null) {
        break missingId;
      }

      // All six lookups have succeeded at this point, and the root cast requires a RelativeLayout.
      return new ActivityCommunityAtlasRecordBinding((RelativeLayout) rootView, atlasSelect,
          notchHeight, publishHeaderClose, publishHeaderTitle, videoPublishHeader, videoPublishImg);
    }
    // getResourceName gives the full package:type/entry name, so the message pins down the layout
    // id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
