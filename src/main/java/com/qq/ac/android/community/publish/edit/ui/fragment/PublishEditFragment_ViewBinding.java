package com.qq.ac.android.community.publish.edit.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.qq.ac.android.R;
import com.qq.ac.android.topic.LimitHeightNestedScrollView;
import com.qq.ac.android.view.SuperTagEditText;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeTextView;

import e.b.a;

/**
 * Binds the views of PublishEditFragment's layout into its fields and clears them again on unbind;
 * one instance serves one bind and unbind cycle.
 */
public class PublishEditFragment_ViewBinding implements Unbinder {
    private PublishEditFragment target;

    @UiThread
    public PublishEditFragment_ViewBinding(PublishEditFragment target, View source) {
        // Kept so unbind reaches the same fragment; it also records whether the bindings are still
        // live.
        this.target = target;
        target.actionbarBack = a.c(source, R.id.actionbarBack, "field 'actionbarBack'", LinearLayout.class);
        target.actionbarTitle = a.c(source, R.id.actionbarTitle, "field 'actionbarTitle'", TextView.class);
        target.publishBtn = a.c(source, R.id.publishBtn, "field 'publishBtn'", ThemeTextView.class);
        target.emotionBtn = a.c(source, R.id.emotionBtn, "field 'emotionBtn'", LinearLayout.class);
        target.emotionIcon = a.c(source, R.id.emotionIcon, "field 'emotionIcon'", ThemeIcon.class);
        target.voteBtn = a.c(source, R.id.voteBtn, "field 'voteBtn'", LinearLayout.class);
        target.scoreBtn = a.c(source, R.id.scoreBtn, "field 'scoreBtn'", LinearLayout.class);
        target.wordCount = a.c(source, R.id.wordCount, "field 'wordCount'", TextView.class);
        target.contentEditor = a.c(source, R.id.contentEditor, "field 'contentEditor'", SuperTagEditText.class);
        target.recycleView = a.c(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.videoContainer = a.c(source, R.id.videoContainer, "field 'videoContainer'", RelativeLayout.class);
        target.videoCover = a.c(source, R.id.videoCover, "field 'videoCover'", ImageView.class);
        target.deleteVideo = a.c(source, R.id.deleteVideo, "field 'deleteVideo'", ImageView.class);
        target.videoPlayIcon = a.c(source, R.id.videoPlayIcon, "field 'videoPlayIcon'", ImageView.class);
        // Field and id names differ here (imageContainer and image_container, conventionView and
        // convention, actionBar and actionbar); renaming a layout id must update the R.id
        // reference, not the field.
        target.imageContainer = a.c(source, R.id.image_container, "field 'imageContainer'", ViewGroup.class);
        target.conventionView = a.c(source, R.id.convention, "field 'conventionView'", TextView.class);
        target.contentContainer = a.c(source, R.id.contentContainer, "field 'contentContainer'", LimitHeightNestedScrollView.class);
        // These two calls pass no view class, unlike every binding above.
        target.actionBar = a.b(source, R.id.actionbar, "field 'actionBar'");
        target.wordCountContainer = a.b(source, R.id.wordCountContainer, "field 'wordCountContainer'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishEditFragment target = this.target;
        // A second unbind throws, so callers must unbind once per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later unbind hits the check above.
        this.target = null;
        // From here on the fragment's view fields are null; code that runs after unbind must not
        // assume they are set.
        target.actionbarBack = null;
        target.actionbarTitle = null;
        target.publishBtn = null;
        target.emotionBtn = null;
        target.emotionIcon = null;
        target.voteBtn = null;
        target.scoreBtn = null;
        target.wordCount = null;
        target.contentEditor = null;
        target.recycleView = null;
        target.videoContainer = null;
        target.videoCover = null;
        target.deleteVideo = null;
        target.videoPlayIcon = null;
        target.imageContainer = null;
        target.conventionView = null;
        target.contentContainer = null;
        target.actionBar = null;
        target.wordCountContainer = null;
    }
}
