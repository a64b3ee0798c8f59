/*
 * Wraps an inflated item layout rooted at a ConstraintLayout and keeps final references to seven
 * of its child views. Either inflate overload loads the layout and hands the root to bind, which
 * resolves each child by id and builds the instance through the private constructor; bind also
 * works on a view inflated elsewhere. Construction throws an exception rather than leaving any
 * field null.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class CustomScrollW40LiteItemHasBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconFlag;

  @NonNull
  public final View mask;

  @NonNull
  public final TextView msg;

  @NonNull
  public final RoundImageView pic;

  @NonNull
  public final TextView picTagView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView videoIcon;

  private CustomScrollW40LiteItemHasBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconFlag, @NonNull View mask, @NonNull TextView msg,
      @NonNull RoundImageView pic, @NonNull TextView picTagView, @NonNull TextView title,
      @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.iconFlag = iconFlag;
    this.mask = mask;
    this.msg = msg;
    this.pic = pic;
    this.picTagView = picTagView;
    this.title = title;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomScrollW40LiteItemHasBgBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomScrollW40LiteItemHasBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root; attachment
    // here is always false and is done by addView below when requested, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.custom_scroll_w40_lite_item_has_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomScrollW40LiteItemHasBgBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after any break it still holds the id of the first
    // view not found; lookups run in this fixed order and stop at that first miss.
    missingId: {
      id = ViewIds.icon_flag;
      ImageView iconFlag = ViewBindings.findChildViewById(rootView, id);
      if (iconFlag == null) {
        break missingId;
      }

      id = ViewIds.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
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

      id = ViewIds.pic_tag_view;
      TextView picTagView = ViewBindings.findChildViewById(rootView, id);
      if (picTagView == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root cast comes last, so a root of
      // another type throws ClassCastException here instead of the missing-view exception.
      return new CustomScrollW40LiteItemHasBgBinding((ConstraintLayout) rootView, iconFlag, mask,
          msg, pic, picTagView, title, videoIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
