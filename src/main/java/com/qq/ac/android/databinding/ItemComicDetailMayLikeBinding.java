/*
 * Binds the item_comic_detail_may_like layout, which holds a cover image, a collect icon and three
 * text views, to final fields that an item renderer can fill directly. The inflate overloads build
 * the tree and forward it to bind. bind looks up all five children in a fixed order and builds the
 * binding only when every one is found; otherwise it throws, naming the first absent ID.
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

public final class ItemComicDetailMayLikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView collect;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  private ItemComicDetailMayLikeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView collect, @NonNull RoundImageView cover, @NonNull TextView desc,
      @NonNull TextView tag, @NonNull TextView title) {
    this.rootView = rootView;
    this.collect = collect;
    this.cover = cover;
    this.desc = desc;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicDetailMayLikeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied, so the caller
    // must supply layout params when it adds the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicDetailMayLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_comic_detail_may_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicDetailMayLikeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run collect, cover, desc, tag, title; if several are missing, only the earliest in
    // this order is reported.
    missingId: {
      id = ViewIds.collect;
      ImageView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = ViewIds.cover;
      RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemComicDetailMayLikeBinding((ConstraintLayout) rootView, collect, cover, desc,
          tag, title);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message; it
    // throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
