/*
 * Binds the item_user_center_dynamic_1x4_style_layout layout: a ConstraintLayout root holding
 * three text views, for a subtitle, a tag and a title. inflate builds the tree and passes its root
 * to bind. bind looks up each view in order and throws on the first one absent, so a returned
 * binding always has all three fields set.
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

import com.qq.ac.android.AppResources;

public final class ItemUserCenterDynamic1x4StyleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  private ItemUserCenterDynamic1x4StyleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTag, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvSubtitle = tvSubtitle;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCenterDynamic1x4StyleLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root is returned detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCenterDynamic1x4StyleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's root; attaching is then done
    // through addView, and only when asked, which throws if the parent is null.
    View root = inflater.inflate(AppResources.LayoutIds.item_user_center_dynamic_1x4_style_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCenterDynamic1x4StyleLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = AppResources.id.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = AppResources.id.tv_tag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = AppResources.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails at this cast with
      // ClassCastException.
      return new ItemUserCenterDynamic1x4StyleLayoutBinding((ConstraintLayout) rootView, tvSubtitle,
          tvTag, tvTitle);
    }
    // Reports only the first missing view: with tv_subtitle present and tv_tag absent, the message
    // names tv_tag and tv_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
