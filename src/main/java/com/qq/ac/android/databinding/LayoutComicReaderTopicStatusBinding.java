/*
 * Exposes the PageStateView of the topic status layout alongside its ConstraintLayout root. Both
 * inflate overloads produce the tree and hand it to bind, which locates the page state view by id
 * or fails with a NullPointerException naming the id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.PageStateView;

public final class LayoutComicReaderTopicStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once in the constructor and never reassigned; bind reaches the constructor only after a
   * non-null lookup.
   */
  @NonNull
  public final PageStateView pageStateView;

  private LayoutComicReaderTopicStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageStateView pageStateView) {
    this.rootView = rootView;
    this.pageStateView = pageStateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicReaderTopicStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicReaderTopicStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Building with attach false and then calling addView keeps one path into bind whether or not
    // the view is attached; attaching requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_comic_reader_topic_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicReaderTopicStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.page_state_view;
      PageStateView pageStateView = ViewBindings.findChildViewById(rootView, id);
      if (pageStateView == null) {
        break missingId;
      }

      return new LayoutComicReaderTopicStatusBinding((ConstraintLayout) rootView, pageStateView);
    }
    // getResourceName turns the int id into a readable name such as package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
