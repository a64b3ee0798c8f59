/*
 * Binds the footer layout, which holds an AutoLoadFooterView and a T13TextView under a
 * RelativeLayout root. The inflate methods build the tree and hand its root to bind. bind checks
 * both child ids in order, throws a NullPointerException naming the first one absent, and casts
 * the root last.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.view.AutoLoadFooterView;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class FooterVTopicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLoadFooterView loadingContainer;

  @NonNull
  public final T13TextView topicErro;

  /**
   * Only bind calls this, and only after both lookups succeed, so neither public field can be
   * null.
   */
  private FooterVTopicBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLoadFooterView loadingContainer, @NonNull T13TextView topicErro) {
    this.rootView = rootView;
    this.loadingContainer = loadingContainer;
    this.topicErro = topicErro;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterVTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterVTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only decides the root's layout params. Attachment happens below through addView,
    // so the footer root is returned even when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.footer_v_topic, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterVTopicBinding bind(@NonNull View rootView) {
    // Finds each required child view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = AppResources.id.loading_container;
      AutoLoadFooterView loadingContainer = rootView.findViewById(id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = AppResources.id.topic_erro;
      T13TextView topicErro = rootView.findViewById(id);
      if (topicErro == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a
      // RelativeLayout throws a ClassCastException here.
      return new FooterVTopicBinding((RelativeLayout) rootView, loadingContainer, topicErro);
    }
    // For example, if loading_container is missing, the message names that id and topic_erro is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
