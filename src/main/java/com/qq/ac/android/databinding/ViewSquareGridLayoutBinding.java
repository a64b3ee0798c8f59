/*
 * Wraps the square grid item layout: a ThemeRelativeLayout root with twelve children. These cover
 * a cover image and its container, a cover title, an icon, three message text views with their
 * background and container, a TagView, a tvk_vip_tag image and a ThemeImageView video icon. The
 * inflate overloads create the tree and delegate to bind, which finds each child by id in
 * declaration order. A binding is returned only when all twelve are found, so callers can use
 * every field without null checks; otherwise bind throws a NullPointerException naming the first
 * missing id.
 */
package com.qq.ac.android.databinding;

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

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.TagView;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class ViewSquareGridLayoutBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RoundImageView coverImg;

  @NonNull
  public final RelativeLayout coverImgLayout;

  @NonNull
  public final TextView coverTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView msg1;

  @NonNull
  public final TextView msg2;

  @NonNull
  public final TextView msg3;

  /**
   * Same type as the root but a separate child, found by msg_bg; it is not the root view.
   */
  @NonNull
  public final ThemeRelativeLayout msgBg;

  @NonNull
  public final LinearLayout msgLayout;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final ImageView tvkVipTag;

  @NonNull
  public final ThemeImageView videoIcon;

  /**
   * Private; bind is its only caller and passes each view after that view's null check.
   */
  private ViewSquareGridLayoutBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RoundImageView coverImg, @NonNull RelativeLayout coverImgLayout,
      @NonNull TextView coverTitle, @NonNull ImageView icon, @NonNull TextView msg1,
      @NonNull TextView msg2, @NonNull TextView msg3, @NonNull ThemeRelativeLayout msgBg,
      @NonNull LinearLayout msgLayout, @NonNull TagView tagView, @NonNull ImageView tvkVipTag,
      @NonNull ThemeImageView videoIcon) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.coverImgLayout = coverImgLayout;
    this.coverTitle = coverTitle;
    this.icon = icon;
    this.msg1 = msg1;
    this.msg2 = msg2;
    this.msg3 = msg3;
    this.msgBg = msgBg;
    this.msgLayout = msgLayout;
    this.tagView = tagView;
    this.tvkVipTag = tvkVipTag;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSquareGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes produce no layout params until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSquareGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the returned View is this layout's root.
    // Attaching at inflate time would return parent instead of that root.
    View root = inflater.inflate(LayoutRes2.view_square_grid_layout, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSquareGridLayoutBinding bind(@NonNull View rootView) {
    // On a missing child, the block is left with id holding that child's resource id.
    int id;
    // With twelve lookups, the first absent one wins. If cover_img through msg2 resolve and msg3
    // does not, the break leaves id at ViewIds.msg3, and later ids such as msg_bg are never
    // searched.
    missingId: {
      id = ViewIds.cover_img;
      RoundImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = ViewIds.cover_img_layout;
      RelativeLayout coverImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverImgLayout == null) {
        break missingId;
      }

      id = ViewIds.cover_title;
      TextView coverTitle = ViewBindings.findChildViewById(rootView, id);
      if (coverTitle == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.msg1;
      TextView msg1 = ViewBindings.findChildViewById(rootView, id);
      if (msg1 == null) {
        break missingId;
      }

      id = ViewIds.msg2;
      TextView msg2 = ViewBindings.findChildViewById(rootView, id);
      if (msg2 == null) {
        break missingId;
      }

      id = ViewIds.msg3;
      TextView msg3 = ViewBindings.findChildViewById(rootView, id);
      if (msg3 == null) {
        break missingId;
      }

      id = ViewIds.msg_bg;
      ThemeRelativeLayout msgBg = ViewBindings.findChildViewById(rootView, id);
      if (msgBg == null) {
        break missingId;
      }

      id = ViewIds.msg_layout;
      LinearLayout msgLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgLayout == null) {
        break missingId;
      }

      id = ViewIds.tag_view;
      TagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = ViewIds.tvk_vip_tag;
      ImageView tvkVipTag = ViewBindings.findChildViewById(rootView, id);
      if (tvkVipTag == null) {
        break missingId;
      }

      id = ViewIds.video_icon;
      ThemeImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // The root must be a ThemeRelativeLayout; any other root type throws ClassCastException, and
      // only after every child lookup has passed.
      return new ViewSquareGridLayoutBinding((ThemeRelativeLayout) rootView, coverImg,
          coverImgLayout, coverTitle, icon, msg1, msg2, msg3, msgBg, msgLayout, tagView, tvkVipTag,
          videoIcon);
    }
    // Only a break reaches here; the message shows the resource name for id rather than the raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
