/*
 * Binds the role avatar layout: a ConstraintLayout root with a RoundImageView head picture, a name
 * TextView, a RoundImageView selection background and a selection ImageView. inflate builds the
 * tree, optionally adds it to a parent, then delegates to bind. bind resolves the four children by
 * ID in order and constructs the binding, or throws a NullPointerException naming the first absent
 * ID.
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
import com.qq.ac.android.view.RoundImageView;

public final class LayoutRoleAvaterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView headPic;

  @NonNull
  public final TextView name;

  @NonNull
  public final RoundImageView selectBg;

  @NonNull
  public final ImageView selectIcon;

  private LayoutRoleAvaterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView headPic, @NonNull TextView name, @NonNull RoundImageView selectBg,
      @NonNull ImageView selectIcon) {
    this.rootView = rootView;
    this.headPic = headPic;
    this.name = name;
    this.selectBg = selectBg;
    this.selectIcon = selectIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoleAvaterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is unattached and the caller must add it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoleAvaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_role_avater, parent, false);
    // Setting attachToParent to true with a null parent fails at this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoleAvaterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    // Each null lookup exits this block early, so only a complete set of four views reaches the
    // constructor.
    missingId: {
      id = ViewIds.head_pic;
      RoundImageView headPic = ViewBindings.findChildViewById(rootView, id);
      if (headPic == null) {
        break missingId;
      }

      // Lookup order decides which ID is reported. With both name and select_icon absent, head_pic
      // passes, name fails first, and the message names name.
      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.select_bg;
      RoundImageView selectBg = ViewBindings.findChildViewById(rootView, id);
      if (selectBg == null) {
        break missingId;
      }

      id = ViewIds.select_icon;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      return new LayoutRoleAvaterBinding((ConstraintLayout) rootView, headPic, name, selectBg,
          selectIcon);
    }
    // The name is resolved only on the failure path, so a successful bind does no resource name
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
