/*
 * Binds the actionbar_chapter_topic layout, with a ConstraintLayout root, to a back image, a
 * TagDetailView and a title text. inflate always goes through bind, which checks the three child
 * ids in order and throws a NullPointerException naming the first one not found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.topic.chapter.TagDetailView;
import com.qq.ac.android.view.uistandard.text.T18TextView;

public final class ActionbarChapterTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnActionbarBack;

  @NonNull
  public final TagDetailView tagDetailView;

  @NonNull
  public final T18TextView tvActionbarTitle;

  private ActionbarChapterTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnActionbarBack, @NonNull TagDetailView tagDetailView,
      @NonNull T18TextView tvActionbarTitle) {
    this.rootView = rootView;
    this.btnActionbarBack = btnActionbarBack;
    this.tagDetailView = tagDetailView;
    this.tvActionbarTitle = tvActionbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarChapterTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarChapterTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only during inflation; attaching happens in the next step when requested,
    // and then needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.actionbar_chapter_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarChapterTopicBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order back, tag detail view, title; the first null jumps past the return
    // with id still set.
    missingId: {
      id = ViewIds.btn_actionbar_back;
      ImageView btnActionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarBack == null) {
        break missingId;
      }

      id = ViewIds.tag_detail_view;
      TagDetailView tagDetailView = ViewBindings.findChildViewById(rootView, id);
      if (tagDetailView == null) {
        break missingId;
      }

      id = ViewIds.tv_actionbar_title;
      T18TextView tvActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with any other root type fails here
      // instead.
      return new ActionbarChapterTopicBinding((ConstraintLayout) rootView, btnActionbarBack,
          tagDetailView, tvActionbarTitle);
    }
    // Builds the exception text from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
