/*
 * Copies view references from an inflated publish-edit layout into the fields of a
 * PublishEditFragment, and later clears them again. The constructor looks up each view under
 * source by id, checks its class and writes it into the fragment. unbind must then be called once,
 * and afterwards every one of those fields is null. The target field doubles as the bound/unbound
 * state, so the constructor must run before unbind, and unbind cannot run twice.
 */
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

import butterknife.internal.Utils;

public class PublishEditFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind reads and clears it to detect a repeated
     * call.
     */
    private PublishEditFragment target;

    @UiThread
    public PublishEditFragment_ViewBinding(PublishEditFragment target, View source) {
        this.target = target;
        // The string argument only names the field in the failure message, so it should follow the
        // field name if the field is renamed.
        target.backButton = Utils.findRequiredViewAsType(source, R.id.actionbarBack, "field 'backButton'", LinearLayout.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.actionbarTitle, "field 'titleView'", TextView.class);
        target.publishButton = Utils.findRequiredViewAsType(source, R.id.publishBtn, "field 'publishButton'", ThemeTextView.class);
        target.emotionButton = Utils.findRequiredViewAsType(source, R.id.emotionBtn, "field 'emotionButton'", LinearLayout.class);
        target.emotionIcon = Utils.findRequiredViewAsType(source, R.id.emotionIcon, "field 'emotionIcon'", ThemeIcon.class);
        target.voteButton = Utils.findRequiredViewAsType(source, R.id.voteBtn, "field 'voteButton'", LinearLayout.class);
        target.scoreButton = Utils.findRequiredViewAsType(source, R.id.scoreBtn, "field 'scoreButton'", LinearLayout.class);
        target.wordCountView = Utils.findRequiredViewAsType(source, R.id.wordCount, "field 'wordCountView'", TextView.class);
        target.contentEditor = Utils.findRequiredViewAsType(source, R.id.contentEditor, "field 'contentEditor'", SuperTagEditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
        target.videoContainer = Utils.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", RelativeLayout.class);
        target.videoCover = Utils.findRequiredViewAsType(source, R.id.videoCover, "field 'videoCover'", ImageView.class);
        target.deleteVideoButton = Utils.findRequiredViewAsType(source, R.id.deleteVideo, "field 'deleteVideoButton'", ImageView.class);
        target.videoPlayIcon = Utils.findRequiredViewAsType(source, R.id.videoPlayIcon, "field 'videoPlayIcon'", ImageView.class);
        // Field and id names differ here (imageContainer and image_container, conventionView and
        // convention, actionbarView and actionbar, and the others); renaming a layout id must update the R.id
        // reference, not the field.
        target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'", ViewGroup.class);
        target.conventionView = Utils.findRequiredViewAsType(source, R.id.convention, "field 'conventionView'", TextView.class);
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", LimitHeightNestedScrollView.class);
        // These two lookups use findRequiredView, which does no class check, so the fields receive
        // whatever View type the layout has under these ids.
        target.actionbarView = Utils.findRequiredView(source, R.id.actionbar, "field 'actionbarView'");
        target.wordCountContainer = Utils.findRequiredView(source, R.id.wordCountContainer, "field 'wordCountContainer'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling this.target before clearing the fields makes a second
        // unbind throw instead of clearing again.
        PublishEditFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulls the same 19 fields the constructor set, so the fragment keeps no views after
        // unbind; a field added to the constructor needs a matching line here.
        target.backButton = null;
        target.titleView = null;
        target.publishButton = null;
        target.emotionButton = null;
        target.emotionIcon = null;
        target.voteButton = null;
        target.scoreButton = null;
        target.wordCountView = null;
        target.contentEditor = null;
        target.recyclerView = null;
        target.videoContainer = null;
        target.videoCover = null;
        target.deleteVideoButton = null;
        target.videoPlayIcon = null;
        target.imageContainer = null;
        target.conventionView = null;
        target.contentContainer = null;
        target.actionbarView = null;
        target.wordCountContainer = null;
    }
}
