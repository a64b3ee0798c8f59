/*
 * Binds a layout rooted in a RelativeLayout to an album image and to title and subtitle text, with
 * the root also exposed as layoutContainer. inflate always inflates detached and hands the root to
 * bind. bind looks up iv_album, tv_subtitle and tv_title in that order and throws a
 * NullPointerException naming the first one not found.
 */
package com.qq.ac.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.widget.LayoutResourceIds;
import com.qq.ac.widget.ViewResourceIds;

public final class CyreVikOneWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private CyreVikOneWidgetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAlbum,
      @NonNull RelativeLayout layoutContainer, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAlbum = ivAlbum;
    this.layoutContainer = layoutContainer;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CyreVikOneWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CyreVikOneWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.comic_recommend_one_widget, parent, false);
    // addView runs only on request, so parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CyreVikOneWidgetBinding bind(@NonNull View rootView) {
    int id;
    // break leaves this block with id still set to the failed lookup, which the code after it
    // reports.
    missingId: {
      id = ViewResourceIds.iv_album;
      ImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      // The root itself, cast rather than searched, so it is never reported missing; a root of
      // another class throws ClassCastException.
      RelativeLayout layoutContainer = (RelativeLayout) rootView;

      id = ViewResourceIds.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = ViewResourceIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CyreVikOneWidgetBinding((RelativeLayout) rootView, ivAlbum,
          layoutContainer, tvSubtitle, tvTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
