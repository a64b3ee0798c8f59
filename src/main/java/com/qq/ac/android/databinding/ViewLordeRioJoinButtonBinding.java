/*
 * Binds the view_fan_club_join_button layout: a ConstraintLayout root that holds another
 * ConstraintLayout, cl_btn_join, which contains the label text. inflate creates the view detached
 * and attaches it on request, then calls bind. bind requires both children and throws, naming the
 * first one that is missing.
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
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ViewLordeRioJoinButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A container separate from the root, so the join area can be changed or given a click target
   * apart from the outer layout.
   */
  @NonNull
  public final ConstraintLayout clBtnJoin;

  @NonNull
  public final TextView tvJoinContent;

  private ViewLordeRioJoinButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBtnJoin, @NonNull TextView tvJoinContent) {
    this.rootView = rootView;
    this.clBtnJoin = clBtnJoin;
    this.tvJoinContent = tvJoinContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLordeRioJoinButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLordeRioJoinButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource is view_fan_club_join_button, with attachToRoot false so the returned view is
    // its own root.
    View root = inflater.inflate(LayoutRes2.view_fan_club_join_button, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLordeRioJoinButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before the text, so it is the id reported when both are absent.
      id = ViewIds.cl_btn_join;
      ConstraintLayout clBtnJoin = ViewBindings.findChildViewById(rootView, id);
      if (clBtnJoin == null) {
        break missingId;
      }

      id = ViewIds.tv_join_content;
      TextView tvJoinContent = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinContent == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws if the layout's root is of another type.
      return new ViewLordeRioJoinButtonBinding((ConstraintLayout) rootView, clBtnJoin, tvJoinContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
