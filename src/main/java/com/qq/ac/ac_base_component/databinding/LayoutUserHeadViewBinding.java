/*
 * Wraps one user-head layout as typed fields: a RelativeLayout root holding two ImageViews and a
 * RoundImageView. Callers can inflate the layout with either inflate overload, both of which end
 * in bind, or they can call bind on an existing view. bind looks up each child by id and either
 * builds the holder or throws.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.RoundImageView;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

public final class LayoutUserHeadViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headBox;

  @NonNull
  public final ImageView headVIcon;

  @NonNull
  public final RoundImageView userHeadPic;

  private LayoutUserHeadViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView headBox,
      @NonNull ImageView headVIcon, @NonNull RoundImageView userHeadPic) {
    this.rootView = rootView;
    this.headBox = headBox;
    this.headVIcon = headVIcon;
    this.userHeadPic = userHeadPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is inflated detached and gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the explicit addView below, so when attachToParent is true the parent must be
    // non-null.
    View root = inflater.inflate(LayoutRes2.layout_user_head_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserHeadViewBinding bind(@NonNull View rootView) {
    // The first child that cannot be found breaks out and is reported by its id.
    int id;
    missingId: {
      id = IdResources.head_box;
      ImageView headBox = ViewBindings.findChildViewById(rootView, id);
      if (headBox == null) {
        break missingId;
      }

      id = IdResources.head_v_icon;
      ImageView headVIcon = ViewBindings.findChildViewById(rootView, id);
      if (headVIcon == null) {
        break missingId;
      }

      id = IdResources.user_head_pic;
      RoundImageView userHeadPic = ViewBindings.findChildViewById(rootView, id);
      if (userHeadPic == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Any other root type fails here
      // with a ClassCastException rather than with the missing-id message.
      return new LayoutUserHeadViewBinding((RelativeLayout) rootView, headBox, headVIcon,
          userHeadPic);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null. For
    // example, it is head_v_icon when head_box was found but head_v_icon was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
