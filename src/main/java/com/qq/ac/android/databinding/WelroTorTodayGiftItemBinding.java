/*
 * Binds the v_club_today_gift_item layout, whose ConstraintLayout root holds a text button, a
 * content area, two cover images, a tag label and a title. inflate builds the tree without
 * attaching it unless asked, then hands it to bind. bind resolves the six children in a fixed
 * order and fails on the first missing one. The error therefore names only that view, even if
 * later ones are also absent.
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

public final class WelroTorTodayGiftItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnView;

  /**
   * Typed as plain View, so callers needing a specific container type must cast it themselves.
   */
  @NonNull
  public final View contentLayout;

  /**
   * Typed as ImageView while rtCover is a RoundImageView. The lookup is generic, so a layout view
   * of an incompatible class fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final ImageView cover;

  @NonNull
  public final RoundImageView rtCover;

  @NonNull
  public final TextView tagView;

  @NonNull
  public final TextView title;

  private WelroTorTodayGiftItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnView,
      @NonNull View contentLayout, @NonNull ImageView cover, @NonNull RoundImageView rtCover,
      @NonNull TextView tagView, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnView = btnView;
    this.contentLayout = contentLayout;
    this.cover = cover;
    this.rtCover = rtCover;
    this.tagView = tagView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelroTorTodayGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelroTorTodayGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params. With attachToParent true it must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(LayoutRes2.v_club_today_gift_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelroTorTodayGiftItemBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id holding that view's id.
    int id;
    missingId: {
      id = ViewIds.btn_view;
      TextView btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.rt_cover;
      RoundImageView rtCover = ViewBindings.findChildViewById(rootView, id);
      if (rtCover == null) {
        break missingId;
      }

      id = ViewIds.tag_view;
      TextView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes last, after all six lookups have passed.
      return new WelroTorTodayGiftItemBinding((ConstraintLayout) rootView, btnView, contentLayout,
          cover, rtCover, tagView, title);
    }
    // With btn_view and title both absent, say, the first check already breaks out, so the message
    // names btn_view alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
