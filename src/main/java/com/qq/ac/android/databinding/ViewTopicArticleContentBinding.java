/*
 * Holds typed references into a ConstraintLayout-rooted layout with three TextViews and one
 * RoundImageView. Every route to an instance goes through bind, which looks up the four children
 * by id in the order content, cover, tag, title, and builds the holder only when none is missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class ViewTopicArticleContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final RoundImageView coverIv;

  @NonNull
  public final TextView tagIcon;

  @NonNull
  public final TextView titleTv;

  /**
   * Reachable only from bind; the fields never change afterwards.
   */
  private ViewTopicArticleContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTv, @NonNull RoundImageView coverIv, @NonNull TextView tagIcon,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.coverIv = coverIv;
    this.tagIcon = tagIcon;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent, no attachment and no parent-derived layout
   * params.
   */
  @NonNull
  public static ViewTopicArticleContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopicArticleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the layout root.
    // Attaching happens separately below and requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(LayoutRes2.view_topic_article_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopicArticleContentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = ViewIds.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = ViewIds.cover_iv;
      RoundImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = ViewIds.tag_icon;
      TextView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      id = ViewIds.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new ViewTopicArticleContentBinding((ConstraintLayout) rootView, contentTv, coverIv,
          tagIcon, titleTv);
    }
    // Example: if content_tv is found but cover_iv is not, the message carries cover_iv's full
    // resource name, and tag_icon and title_tv are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
