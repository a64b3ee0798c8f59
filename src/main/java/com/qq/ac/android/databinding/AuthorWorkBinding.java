/*
 * Binds author_work, a ConstraintLayout root with a cover image, a tag and a title, to final
 * fields. Instances come from inflate or bind. bind finds work_img, work_tag and work_title in
 * that order and throws on the first one absent, so a returned binding always holds all three.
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

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.TagView;

public final class AuthorWorkBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 封面图
   */
  @NonNull
  public final RoundImageView workImg;

  /**
   * 作品标签
   */
  @NonNull
  public final TagView workTag;

  /**
   * 作品标题
   */
  @NonNull
  public final TextView workTitle;

  private AuthorWorkBinding(@NonNull ConstraintLayout rootView, @NonNull RoundImageView workImg,
      @NonNull TagView workTag, @NonNull TextView workTitle) {
    this.rootView = rootView;
    this.workImg = workImg;
    this.workTag = workTag;
    this.workTitle = workTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params but not attached. Attaching happens
    // only through addView when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.author_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorWorkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // In a layout with work_img and work_tag but no work_title, the first two lookups pass, id
      // ends as ViewIds.work_title, and the thrown message names work_title.
      id = ViewIds.work_img;
      RoundImageView workImg = ViewBindings.findChildViewById(rootView, id);
      if (workImg == null) {
        break missingId;
      }

      id = ViewIds.work_tag;
      TagView workTag = ViewBindings.findChildViewById(rootView, id);
      if (workTag == null) {
        break missingId;
      }

      id = ViewIds.work_title;
      TextView workTitle = ViewBindings.findChildViewById(rootView, id);
      if (workTitle == null) {
        break missingId;
      }

      // The cast expects the author_work root to be a ConstraintLayout. Any other root type fails
      // here with ClassCastException.
      return new AuthorWorkBinding((ConstraintLayout) rootView, workImg, workTag, workTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
