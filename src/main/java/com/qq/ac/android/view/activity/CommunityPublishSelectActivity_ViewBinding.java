/*
 * Binds the publish chooser's views to CommunityPublishSelectActivity fields and clears them on
 * unbind. The constructor resolves seven views by id within source. unbind nulls them and forbids
 * a second call.
 */
package com.qq.ac.android.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.R;

public class CommunityPublishSelectActivity_ViewBinding implements Unbinder {
  private CommunityPublishSelectActivity target;

  @UiThread
  public CommunityPublishSelectActivity_ViewBinding(CommunityPublishSelectActivity target,
      View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException when the id is absent from source. The typed
    // variant also throws when the view is not a LottieAnimationView.
    target.mPublishBackGround = Utils.findRequiredView(source, R.id.video_publish_background, "field 'mPublishBackGround'");
    target.mVideoPublicBackground = Utils.findRequiredView(source, R.id.video_publish_bottom_layout, "field 'mVideoPublicBackground'");
    target.mVideoLottieAnimView = Utils.findRequiredViewAsType(source, R.id.video_publish_lottie, "field 'mVideoLottieAnimView'", LottieAnimationView.class);
    target.mVideoPublicBottomView = Utils.findRequiredView(source, R.id.video_publish_bottom_layout_view, "field 'mVideoPublicBottomView'");
    // The ids assigned to the two publish fields match the @BindView annotations in the activity.
    target.mViewPublishTopic = Utils.findRequiredView(source, R.id.video_publish_video_view, "field 'mViewPublishTopic'");
    target.mViewPublishVideo = Utils.findRequiredView(source, R.id.video_publish_topic_view, "field 'mViewPublishVideo'");
    target.mCloseBtn = Utils.findRequiredView(source, R.id.close_publish, "field 'mCloseBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityPublishSelectActivity target = this.target;
    // Clearing target before nulling the fields makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPublishBackGround = null;
    target.mVideoPublicBackground = null;
    target.mVideoLottieAnimView = null;
    target.mVideoPublicBottomView = null;
    target.mViewPublishTopic = null;
    target.mViewPublishVideo = null;
    target.mCloseBtn = null;
  }
}
