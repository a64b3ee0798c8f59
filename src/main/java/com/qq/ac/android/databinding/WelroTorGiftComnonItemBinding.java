/*
 * Binds the v_club_gift_comnon_item layout. A ConstraintLayout root holds a RoundImageView cover
 * and a tag text view. inflate builds the item, and bind requires both children before creating
 * the binding.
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
import com.qq.ac.android.view.RoundImageView;

public final class WelroTorGiftComnonItemBinding implements ViewBinding {
  /**
   * The item root; bind casts it to ConstraintLayout, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final TextView tagView;

  /**
   * Instances come only from bind, once both lookups have succeeded.
   */
  private WelroTorGiftComnonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView cover, @NonNull TextView tagView) {
    this.rootView = rootView;
    this.cover = cover;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, the same as passing null and false.
   */
  @NonNull
  public static WelroTorGiftComnonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static WelroTorGiftComnonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root, and bind searches from there.
    View root = inflater.inflate(AppResources.LayoutIds.v_club_gift_comnon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up cover, then tag_view. rootView must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static WelroTorGiftComnonItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.cover;
      RoundImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = AppResources.id.tag_view;
      TextView tagView = rootView.findViewById(id);
      if (tagView == null) {
        break missingId;
      }

      return new WelroTorGiftComnonItemBinding((ConstraintLayout) rootView, cover, tagView);
    }
    // If cover is missing, id still holds AppResources.id.cover, and tag_view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
