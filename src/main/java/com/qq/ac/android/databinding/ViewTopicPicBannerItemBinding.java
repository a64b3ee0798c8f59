/*
 * Binds one banner item, a FrameLayout root with an ImageView for the picture and a TextView named
 * allPic. bind looks up all_pic and then pic_img and builds the binding only when both are
 * present; otherwise it throws a NullPointerException naming the first id not found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ViewTopicPicBannerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView allPic;

  @NonNull
  public final ImageView picImg;

  private ViewTopicPicBannerItemBinding(@NonNull FrameLayout rootView, @NonNull TextView allPic,
      @NonNull ImageView picImg) {
    this.rootView = rootView;
    this.allPic = allPic;
    this.picImg = picImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopicPicBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopicPicBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned root is always the item's FrameLayout;
    // attaching, when requested, is done next and needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.view_topic_pic_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopicPicBannerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = ViewIds.all_pic;
      // Checked before pic_img, so a layout missing both children reports all_pic.
      TextView allPic = ViewBindings.findChildViewById(rootView, id);
      if (allPic == null) {
        break missingId;
      }

      id = ViewIds.pic_img;
      ImageView picImg = ViewBindings.findChildViewById(rootView, id);
      if (picImg == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ViewTopicPicBannerItemBinding((FrameLayout) rootView, allPic, picImg);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so the message
    // shows a readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
