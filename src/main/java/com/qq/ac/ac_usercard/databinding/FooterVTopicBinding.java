/*
 * Binds the footer_v_topic layout, whose RelativeLayout root holds an AutoLoadFooterView and a
 * TextView, into one object with typed fields. inflate builds the view tree and passes it to bind.
 * bind finds both children and builds the instance only if both exist; otherwise it throws and
 * names the missing id.
 */
package com.qq.ac.ac_usercard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.AutoLoadFooterView;

import app.resource4.LayoutIds;
import app.resource4.ViewIds;

public final class FooterVTopicBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLoadFooterView loadingContainer;

  @NonNull
  public final TextView topicNoMore;

  private FooterVTopicBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLoadFooterView loadingContainer, @NonNull TextView topicNoMore) {
    this.rootView = rootView;
    this.loadingContainer = loadingContainer;
    this.topicNoMore = topicNoMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterVTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the footer root gets no parent LayoutParams and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterVTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so addView runs only when attachToParent is true, and
    // that case needs a non-null parent.
    View root = inflater.inflate(LayoutIds.footer_v_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterVTopicBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // loading_container is checked before topic_no_more, so when both are absent the error names
      // loading_container.
      id = ViewIds.loading_container;
      AutoLoadFooterView loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = ViewIds.topic_no_more;
      TextView topicNoMore = ViewBindings.findChildViewById(rootView, id);
      if (topicNoMore == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new FooterVTopicBinding((RelativeLayout) rootView, loadingContainer, topicNoMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
