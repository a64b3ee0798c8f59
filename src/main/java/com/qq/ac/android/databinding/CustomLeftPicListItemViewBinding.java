/*
 * Wraps the ConstraintLayout inflated from custom_left_pic_list_item_view and exposes five
 * children: desc, msg and title texts, a RoundImageView picture and a TagView. inflate builds the
 * view tree and passes its root to bind. bind resolves each id in a fixed order and throws naming
 * the first one it cannot find. Otherwise it returns a holder whose public final fields callers
 * read directly.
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
import com.qq.ac.android.view.TagView;

public final class CustomLeftPicListItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView msg;

  @NonNull
  public final RoundImageView pic;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final TextView title;

  private CustomLeftPicListItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView desc, @NonNull TextView msg, @NonNull RoundImageView pic,
      @NonNull TagView tagView, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.msg = msg;
    this.pic = pic;
    this.tagView = tagView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLeftPicListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLeftPicListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by hand, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.custom_left_pic_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLeftPicListItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order here is desc, msg, pic, tag_view, title; if only tag_view is missing the exception
      // names tag_view and title is never searched.
      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = ViewIds.pic;
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.tag_view;
      TagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException after
      // all lookups succeed.
      return new CustomLeftPicListItemViewBinding((ConstraintLayout) rootView, desc, msg, pic,
          tagView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
