/*
 * Gives typed access to the chapter_topic_send_image_add resource: a ConstraintLayout root with a
 * single background View. The inflate overloads inflate the layout and pass the root to bind. bind
 * checks that one id inline, with no labelled block, and either builds the binding or throws.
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

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public final class ChapterTopicSendImageAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  private ChapterTopicSendImageAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background) {
    this.rootView = rootView;
    this.background = background;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterTopicSendImageAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterTopicSendImageAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.chapter_topic_send_image_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterTopicSendImageAddBinding bind(@NonNull View rootView) {
    // This is the only lookup, so a missing background is reported straight away; a non-ViewGroup
    // root also ends here, since only views beneath the root are searched.
    int id = ViewIds.background;
    View background = ViewBindings.findChildViewById(rootView, id);
    if (background == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // background is a plain View, so any type passes, but the root must be a ConstraintLayout.
    return new ChapterTopicSendImageAddBinding((ConstraintLayout) rootView, background);
  }
}
