/*
 * Wraps layout_user_center_message_guide, exposing a text button and an image view under a
 * ConstraintLayout root. inflate builds and optionally attaches the tree, then bind finds btn_know
 * and iv_image beneath the root, failing on the first absent one.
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

public final class LayoutUserCenterMessageGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnKnow;

  @NonNull
  public final ImageView ivImage;

  private LayoutUserCenterMessageGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnKnow, @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.btnKnow = btnKnow;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserCenterMessageGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserCenterMessageGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned View is the guide's root, not parent; attachToParent
    // true then requires a non-null parent for addView.
    View root = inflater.inflate(LayoutRes2.layout_user_center_message_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserCenterMessageGuideBinding bind(@NonNull View rootView) {
    int id;
    // If btn_know is missing the break happens with id still at btn_know, so iv_image is not
    // searched and the message names btn_know; the root is cast only after both lookups succeed.
    missingId: {
      id = ViewIds.btn_know;
      TextView btnKnow = ViewBindings.findChildViewById(rootView, id);
      if (btnKnow == null) {
        break missingId;
      }
      id = ViewIds.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }
      return new LayoutUserCenterMessageGuideBinding((ConstraintLayout) rootView, btnKnow, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
