/*
 * Binds the publish editor's views to PublishActivity fields and clears them again. The
 * constructor resolves twenty-three views by id within source, each with its expected class, and
 * stores them directly on the activity. unbind nulls the same fields and rejects a second call.
 * The activity may use these fields only after construction and before unbind.
 */
package com.qq.ac.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qq.ac.android.R;
import com.qq.ac.android.view.IdentityVerifyView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.SuperTagEditText;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeTextView;

public class PublishActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared on the first unbind, so it doesn't keep the activity alive
   * after unbinding.
   */
  private PublishActivity target;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is not in source or the found view is not
    // of the named class. A layout missing any of these views fails at bind time, not at first
    // use.
    target.actionbarBack = Utils.findRequiredViewAsType(source, R.id.actionbarBack, "field 'actionbarBack'", LinearLayout.class);
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbarTitle, "field 'actionbarTitle'", TextView.class);
    // The publish button is bound as a ThemeTextView, so code in the activity can rely on that
    // type.
    target.publishBtn = Utils.findRequiredViewAsType(source, R.id.publishBtn, "field 'publishBtn'", ThemeTextView.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mainContainer'", RelativeLayout.class);
    target.btnContainer = Utils.findRequiredViewAsType(source, R.id.btnContainer, "field 'btnContainer'", RelativeLayout.class);
    // The emotion, vote and score entries are bound as LinearLayout containers, and the emotion
    // icon is a separate ThemeIcon inside the bound hierarchy.
    target.emotionBtn = Utils.findRequiredViewAsType(source, R.id.emotionBtn, "field 'emotionBtn'", LinearLayout.class);
    target.emotionIcon = Utils.findRequiredViewAsType(source, R.id.emotionIcon, "field 'emotionIcon'", ThemeIcon.class);
    target.voteBtn = Utils.findRequiredViewAsType(source, R.id.voteBtn, "field 'voteBtn'", LinearLayout.class);
    target.scoreBtn = Utils.findRequiredViewAsType(source, R.id.scoreBtn, "field 'scoreBtn'", LinearLayout.class);
    target.tagContainer = Utils.findRequiredViewAsType(source, R.id.tagContainer, "field 'tagContainer'", RelativeLayout.class);
    target.tagsParent = Utils.findRequiredViewAsType(source, R.id.tagsParent, "field 'tagsParent'", LinearLayout.class);
    target.wordCountContainer = Utils.findRequiredViewAsType(source, R.id.wordCountContainer, "field 'wordCountContainer'", RelativeLayout.class);
    target.wordCount = Utils.findRequiredViewAsType(source, R.id.wordCount, "field 'wordCount'", TextView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", RelativeLayout.class);
    // The content editor is typed as SuperTagEditText, and the word count sits in its own
    // container next to it.
    target.contentEditor = Utils.findRequiredViewAsType(source, R.id.contentEditor, "field 'contentEditor'", SuperTagEditText.class);
    // The field name recycleView is bound to the recycleView id as a RecyclerView.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // The video container, cover, delete button and play icon are bound as a group of four
    // separate fields.
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", RelativeLayout.class);
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.videoCover, "field 'videoCover'", ImageView.class);
    target.deleteVideo = Utils.findRequiredViewAsType(source, R.id.deleteVideo, "field 'deleteVideo'", ImageView.class);
    target.videoPlayIcon = Utils.findRequiredViewAsType(source, R.id.videoPlayIcon, "field 'videoPlayIcon'", ImageView.class);
    target.placeholderLoading = Utils.findRequiredViewAsType(source, R.id.placeholderLoading, "field 'placeholderLoading'", LoadingCat.class);
    target.identityVerifyView = Utils.findRequiredViewAsType(source, R.id.identityVerifyView, "field 'identityVerifyView'", IdentityVerifyView.class);
    // The field name differs from its id: conventionView is looked up with R.id.convention.
    target.conventionView = Utils.findRequiredViewAsType(source, R.id.convention, "field 'conventionView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivity target = this.target;
    // Detecting the cleared target here makes a repeated unbind throw instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a field added to one list needs the
    // matching line in the other.
    target.actionbarBack = null;
    target.actionbarTitle = null;
    target.publishBtn = null;
    target.mainContainer = null;
    target.btnContainer = null;
    target.emotionBtn = null;
    target.emotionIcon = null;
    target.voteBtn = null;
    target.scoreBtn = null;
    target.tagContainer = null;
    target.tagsParent = null;
    target.wordCountContainer = null;
    target.wordCount = null;
    target.contentContainer = null;
    target.contentEditor = null;
    target.recycleView = null;
    target.videoContainer = null;
    target.videoCover = null;
    target.deleteVideo = null;
    target.videoPlayIcon = null;
    target.placeholderLoading = null;
    target.identityVerifyView = null;
    target.conventionView = null;
  }
}
