/*
 * Binds the view_fan_club_header layout, a ConstraintLayout root with a name image and a member
 * description text. inflate creates the view detached and attaches it only on request, then calls
 * bind. bind looks up iv_name_image first and tv_member_desc second, and throws for whichever is
 * missing first.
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

public final class ViewLordeRioHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNameImage;

  @NonNull
  public final TextView tvMemberDesc;

  private ViewLordeRioHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivNameImage,
      @NonNull TextView tvMemberDesc) {
    this.rootView = rootView;
    this.ivNameImage = ivNameImage;
    this.tvMemberDesc = tvMemberDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLordeRioHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLordeRioHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource inflated is view_fan_club_header, with attachToRoot false so the returned view
    // is that layout's root.
    View root = inflater.inflate(LayoutRes2.view_fan_club_header, parent, false);
    if (attachToParent) {
      // Adding the view by hand requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLordeRioHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so if both views are missing the exception names this one.
      id = ViewIds.iv_name_image;
      ImageView ivNameImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNameImage == null) {
        break missingId;
      }

      id = ViewIds.tv_member_desc;
      TextView tvMemberDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberDesc == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ViewLordeRioHeaderBinding((ConstraintLayout) rootView, ivNameImage, tvMemberDesc);
    }
    // Turns the numeric id into its resource name, so the failure names the missing view instead
    // of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
