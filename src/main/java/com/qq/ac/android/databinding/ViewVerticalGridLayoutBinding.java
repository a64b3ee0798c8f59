/*
 * Binds the vertical grid item layout, a RelativeLayout holding a cover image and its container, a
 * title row, a message, several icon images and a tag view. The inflate overloads build the tree
 * detached, optionally attach it to a parent, and pass its root to bind. bind finds all ten
 * children by id in a fixed order. It then either returns a holder exposing each one as a public
 * final field or throws a NullPointerException naming the first id it could not find. Callers
 * therefore get every field non-null or no binding at all.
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

import com.qq.ac.android.R;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.TagView;

public final class ViewVerticalGridLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView coverImg;

  /**
   * Found by searching from the root like every other field, so the binding does not record which
   * children sit inside this layout or the title layout.
   */
  @NonNull
  public final RelativeLayout coverImgLayout;

  @NonNull
  public final TextView coverTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView msg1;

  @NonNull
  public final ImageView rSubscrip;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final ImageView tvkVipTag;

  @NonNull
  public final ImageView videoIcon;

  private ViewVerticalGridLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView coverImg, @NonNull RelativeLayout coverImgLayout,
      @NonNull TextView coverTitle, @NonNull ImageView icon, @NonNull TextView msg1,
      @NonNull ImageView rSubscrip, @NonNull TagView tagView, @NonNull LinearLayout titleLayout,
      @NonNull ImageView tvkVipTag, @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.coverImgLayout = coverImgLayout;
    this.coverTitle = coverTitle;
    this.icon = icon;
    this.msg1 = msg1;
    this.rSubscrip = rSubscrip;
    this.tagView = tagView;
    this.titleLayout = titleLayout;
    this.tvkVipTag = tvkVipTag;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVerticalGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVerticalGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the root gets layout params generated for it;
    // addView below does the attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_vertical_grid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVerticalGridLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ten lookups run in field order from cover_img to video_icon, each setting id first. If
    // tag_view is the first missing view, id holds R.id.tag_view at the break, and the six views
    // already found are dropped along with the block.
    missingId: {
      id = R.id.cover_img;
      RoundImageView coverImg = rootView.findViewById(id);
      if (coverImg == null) {
        break missingId;
      }

      id = R.id.cover_img_layout;
      RelativeLayout coverImgLayout = rootView.findViewById(id);
      if (coverImgLayout == null) {
        break missingId;
      }

      id = R.id.cover_title;
      TextView coverTitle = rootView.findViewById(id);
      if (coverTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.msg1;
      TextView msg1 = rootView.findViewById(id);
      if (msg1 == null) {
        break missingId;
      }

      id = R.id.r_subscrip;
      ImageView rSubscrip = rootView.findViewById(id);
      if (rSubscrip == null) {
        break missingId;
      }

      id = R.id.tag_view;
      TagView tagView = rootView.findViewById(id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvk_vip_tag;
      ImageView tvkVipTag = rootView.findViewById(id);
      if (tvkVipTag == null) {
        break missingId;
      }

      id = R.id.video_icon;
      ImageView videoIcon = rootView.findViewById(id);
      if (videoIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout; getRoot returns this
      // same object.
      return new ViewVerticalGridLayoutBinding((RelativeLayout) rootView, coverImg, coverImgLayout,
          coverTitle, icon, msg1, rSubscrip, tagView, titleLayout, tvkVipTag, videoIcon);
    }
    // getResourceName turns the int id into its full resource name for the message and throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
