/*
 * Binds the views of a video-publish selection screen into fields of its activity, using Butter
 * Knife's helpers, and clears them again. The constructor looks up each view by resource id inside
 * the given root view and stores it straight into the activity's fields. unbind then nulls those
 * fields and the held activity reference, so it can succeed only once per binding.
 */
package com.qq.ac.android.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.common.pag.PAGAnimationView;
import com.qq.ac.android.R;

public class VideoPublishSelectActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks the bindings as already cleared.
   */
  private VideoPublishSelectActivity activity;

  public VideoPublishSelectActivity_ViewBinding(VideoPublishSelectActivity target, View view) {
    this.activity = target;

    // findRequiredView throws if the id is not found under the given view, and the quoted text
    // names the field in that error; the AsType variants also cast the view to the given class.
    target.mPublishBackGround = Utils.findRequiredView(view, R.id.video_publish_background, "field 'mPublishBackGround'");
    target.mVideoPublishTitle = Utils.findRequiredViewAsType(view, R.id.video_publish_title, "field 'mVideoPublishTitle'", TextView.class);
    target.mViewPublishTopicTitle = Utils.findRequiredViewAsType(view, R.id.video_publish_topic_title, "field 'mViewPublishTopicTitle'", TextView.class);
    target.mViewPublishVideoTitle = Utils.findRequiredViewAsType(view, R.id.video_publish_video_title, "field 'mViewPublishVideoTitle'", TextView.class);
    target.mPagAnimationView = Utils.findRequiredViewAsType(view, R.id.video_publish_pag, "field 'mPagAnimationView'", PAGAnimationView.class);
    target.mViewPublishBottomLayout = Utils.findRequiredView(view, R.id.video_publish_bottom_layout, "field 'mViewPublishBottomLayout'");
    target.mVideoPublicBackground = Utils.findRequiredView(view, R.id.video_publish_bottom_background, "field 'mVideoPublicBackground'");
    target.mVideoPublicBottomView = Utils.findRequiredView(view, R.id.video_publish_bottom_layout_view, "field 'mVideoPublicBottomView'");
    target.mViewPublishTopic = Utils.findRequiredView(view, R.id.video_publish_video_view, "field 'mViewPublishTopic'");
    target.mViewPublishVideo = Utils.findRequiredView(view, R.id.video_publish_topic_view, "field 'mViewPublishVideo'");
  }

  @Override
  public void unbind() {
    VideoPublishSelectActivity target = activity;
    // A second unbind call fails here because the first one set activity to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // Nulling each field drops the activity's references to the views bound in the constructor.
    target.mPublishBackGround = null;
    target.mVideoPublishTitle = null;
    target.mViewPublishTopicTitle = null;
    target.mViewPublishVideoTitle = null;
    target.mPagAnimationView = null;
    target.mViewPublishBottomLayout = null;
    target.mVideoPublicBackground = null;
    target.mVideoPublicBottomView = null;
    target.mViewPublishTopic = null;
    target.mViewPublishVideo = null;
  }
}
