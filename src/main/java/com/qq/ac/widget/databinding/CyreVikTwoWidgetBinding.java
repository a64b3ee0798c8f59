/*
 * Binds a layout rooted in a RelativeLayout to ten children: a top RelativeLayout, three
 * LinearLayouts (middle, left and right), two album images, two comic titles, an icon and a title.
 * inflate inflates detached, attaches on request and passes the root to bind. bind looks up all
 * ten children by id in a fixed order and stops at the first absent one, throwing a
 * NullPointerException that names it. Otherwise all ten, plus the root, go into the constructor.
 */
package com.qq.ac.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.widget.LayoutResourceIds;
import com.qq.ac.widget.ViewResourceIds;

public final class CyreVikTwoWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout layoutAlbumLeft;

  @NonNull
  public final LinearLayout layoutAlbumRight;

  @NonNull
  public final LinearLayout layoutMiddle;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final ImageView recommendAlbumLeft;

  @NonNull
  public final ImageView recommendAlbumRight;

  @NonNull
  public final TextView tvComicTitleLeft;

  @NonNull
  public final TextView tvComicTitleRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: instances come only from bind, after every view has been found non-null.
   */
  private CyreVikTwoWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIcon, @NonNull LinearLayout layoutAlbumLeft,
      @NonNull LinearLayout layoutAlbumRight, @NonNull LinearLayout layoutMiddle,
      @NonNull RelativeLayout layoutTop, @NonNull ImageView recommendAlbumLeft,
      @NonNull ImageView recommendAlbumRight, @NonNull TextView tvComicTitleLeft,
      @NonNull TextView tvComicTitleRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.layoutAlbumLeft = layoutAlbumLeft;
    this.layoutAlbumRight = layoutAlbumRight;
    this.layoutMiddle = layoutMiddle;
    this.layoutTop = layoutTop;
    this.recommendAlbumLeft = recommendAlbumLeft;
    this.recommendAlbumRight = recommendAlbumRight;
    this.tvComicTitleLeft = tvComicTitleLeft;
    this.tvComicTitleRight = tvComicTitleRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CyreVikTwoWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root element's layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CyreVikTwoWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here keeps bind working on the layout's own root. addView then attaches
    // it, which needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.comic_recommend_two_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CyreVikTwoWidgetBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = ViewResourceIds.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewResourceIds.layout_album_left;
      LinearLayout layoutAlbumLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlbumLeft == null) {
        break missingId;
      }

      id = ViewResourceIds.layout_album_right;
      LinearLayout layoutAlbumRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlbumRight == null) {
        break missingId;
      }

      id = ViewResourceIds.layout_middle;
      LinearLayout layoutMiddle = ViewBindings.findChildViewById(rootView, id);
      if (layoutMiddle == null) {
        break missingId;
      }

      id = ViewResourceIds.layout_top;
      // findChildViewById is generic, so the declared type RelativeLayout sets the cast. A view of
      // another class under layout_top throws ClassCastException here rather than returning null.
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = ViewResourceIds.recommend_album_left;
      ImageView recommendAlbumLeft = ViewBindings.findChildViewById(rootView, id);
      if (recommendAlbumLeft == null) {
        break missingId;
      }

      id = ViewResourceIds.recommend_album_right;
      ImageView recommendAlbumRight = ViewBindings.findChildViewById(rootView, id);
      if (recommendAlbumRight == null) {
        break missingId;
      }

      id = ViewResourceIds.tv_comic_title_left;
      TextView tvComicTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvComicTitleLeft == null) {
        break missingId;
      }

      id = ViewResourceIds.tv_comic_title_right;
      TextView tvComicTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvComicTitleRight == null) {
        break missingId;
      }

      id = ViewResourceIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Unlike the other two bindings, no child field is the root itself. The root is cast only
      // here, for getRoot, and a root of another class throws ClassCastException.
      return new CyreVikTwoWidgetBinding((RelativeLayout) rootView, ivIcon, layoutAlbumLeft,
          layoutAlbumRight, layoutMiddle, layoutTop, recommendAlbumLeft, recommendAlbumRight,
          tvComicTitleLeft, tvComicTitleRight, tvTitle);
    }
    // Reached only by break; any earlier lookups that succeeded are discarded, and getResourceName
    // supplies the readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
