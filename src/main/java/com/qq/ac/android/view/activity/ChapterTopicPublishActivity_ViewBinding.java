/*
 * Binds ChapterTopicPublishActivity's root view, back and publish buttons, text editor, emotion
 * controls, loading view and identity check view to fields of the target. The constructor resolves
 * each ID in source through Utils, which throws if a required view is absent. unbind nulls the
 * same fields and drops the target reference, so calling it twice throws IllegalStateException.
 */
package com.qq.ac.android.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qq.ac.android.R;
import com.qq.ac.android.view.IdentityVerifyView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.SuperTagEditText;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeTextView;

public final class ChapterTopicPublishActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private ChapterTopicPublishActivity target;

  public ChapterTopicPublishActivity_ViewBinding(ChapterTopicPublishActivity target, View source) {
    this.target = target;

    // parentView uses the untyped lookup and stays a plain View. The rest are checked against the
    // class given.
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.actionBarBack = Utils.findRequiredViewAsType(source, R.id.actionBarBack, "field 'actionBarBack'", LinearLayout.class);
    target.publishBtn = Utils.findRequiredViewAsType(source, R.id.publishBtn, "field 'publishBtn'", ThemeTextView.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mainContainer'", RelativeLayout.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", SuperTagEditText.class);
    target.emotionContainer = Utils.findRequiredViewAsType(source, R.id.emotionContainer, "field 'emotionContainer'", RelativeLayout.class);
    target.emotionBtn = Utils.findRequiredViewAsType(source, R.id.emotionBtn, "field 'emotionBtn'", LinearLayout.class);
    target.emotionIcon = Utils.findRequiredViewAsType(source, R.id.emotionIcon, "field 'emotionIcon'", ThemeIcon.class);
    target.placeholderLoading = Utils.findRequiredViewAsType(source, R.id.placeholderLoading, "field 'placeholderLoading'", LoadingCat.class);
    target.identityVerifyView = Utils.findRequiredViewAsType(source, R.id.identityVerifyView, "field 'identityVerifyView'", IdentityVerifyView.class);
  }

  @Override
  public void unbind() {
    ChapterTopicPublishActivity target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each binding from the constructor is undone here, and the two lists must stay in step.
    target.parentView = null;
    target.actionBarBack = null;
    target.publishBtn = null;
    target.mainContainer = null;
    target.editContent = null;
    target.emotionContainer = null;
    target.emotionBtn = null;
    target.emotionIcon = null;
    target.placeholderLoading = null;
    target.identityVerifyView = null;
  }
}
