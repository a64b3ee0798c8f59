/*
 * Inflates one grid cell with a cover image, text fields, tag views and icon views, and keeps
 * references to them. Each inflate overload hands the new view to bind. bind resolves seven child
 * IDs in a fixed order and aborts at the first that is absent. The root LinearLayout is held both
 * as rootView and as the public root field.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class ViewBgGridLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView coverImg;

  @NonNull
  public final TextView des;

  /**
   * Refers to the same LinearLayout as rootView, not to a separate child view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tagView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView topTagView;

  @NonNull
  public final ImageView tvkVipTag;

  @NonNull
  public final ImageView videoIcon;

  private ViewBgGridLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView coverImg, @NonNull TextView des, @NonNull LinearLayout root,
      @NonNull TextView tagView, @NonNull TextView title, @NonNull TextView topTagView,
      @NonNull ImageView tvkVipTag, @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.des = des;
    this.root = root;
    this.tagView = tagView;
    this.title = title;
    this.topTagView = topTagView;
    this.tvkVipTag = tvkVipTag;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBgGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller must place the returned root into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBgGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens afterwards via addView.
    // If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutRes2.view_bg_grid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBgGridLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The first null lookup breaks out of this block. id then names that view, so only one missing
    // view is reported even when several are absent.
    missingId: {
      id = ViewIds.cover_img;
      RoundImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = ViewIds.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      // This cast sits between the des and tag_view lookups. A root that is not a LinearLayout
      // throws ClassCastException after cover_img and des are found, before the remaining IDs are
      // checked.
      LinearLayout root = (LinearLayout) rootView;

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

      id = ViewIds.top_tag_view;
      TextView topTagView = ViewBindings.findChildViewById(rootView, id);
      if (topTagView == null) {
        break missingId;
      }

      id = ViewIds.tvk_vip_tag;
      // The generic lookup result is cast to the assigned type. A view with this ID that is not an
      // ImageView raises ClassCastException rather than the missing-ID error.
      ImageView tvkVipTag = ViewBindings.findChildViewById(rootView, id);
      if (tvkVipTag == null) {
        break missingId;
      }

      id = ViewIds.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      return new ViewBgGridLayoutBinding((LinearLayout) rootView, coverImg, des, root, tagView,
          title, topTagView, tvkVipTag, videoIcon);
    }
    // Only the break path reaches here. The message carries the resource name of the ID that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
