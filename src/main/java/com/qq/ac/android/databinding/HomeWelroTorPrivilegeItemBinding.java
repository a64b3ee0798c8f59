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

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

/**
 * Binds one home_v_club_privilege_item. Each inflate call builds a new view tree and a new
 * binding, so one binding serves exactly one item view.
 */
public final class HomeWelroTorPrivilegeItemBinding implements ViewBinding {

   /**
 * The root view
 */
@NonNull
  private final ConstraintLayout rootView;

   /**
 * The tips
 */
@NonNull
  public final TextView tips;

   /**
 * The title
 */
@NonNull
  public final TextView title;

   /**
 * The v club img
 */
@NonNull
  public final ImageView welroTorImg;

  /**
   * Constructor
   * @param rootView The root view
   * @param tips The tips
   * @param title The title
   * @param welroTorImg The v club img
   */
  private HomeWelroTorPrivilegeItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tips,
      @NonNull TextView title, @NonNull ImageView welroTorImg) {
    this.rootView = rootView;
    this.tips = tips;
    this.title = title;
    this.welroTorImg = welroTorImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Bind
   * @param rootView The root view
   * @return HomeWelroTorPrivilegeItemBinding
   */
  @NonNull
  public static HomeWelroTorPrivilegeItemBinding bind(@NonNull View rootView) {
    int id;
    // tips, title and v_club_img are checked in that order. If several are missing, only the first
    // is named in the exception.
    missingId: {
      id = ViewIds.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.v_club_img;
      ImageView welroTorImg = ViewBindings.findChildViewById(rootView, id);
      if (welroTorImg == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast throws ClassCastException if the
      // item root is not a ConstraintLayout.
      return new HomeWelroTorPrivilegeItemBinding((ConstraintLayout) rootView, tips, title, welroTorImg);
    }
    // id holds the ID of the failed lookup. getResourceName throws Resources.NotFoundException if
    // that ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate
   * @param inflater The inflater
   * @return HomeWelroTorPrivilegeItemBinding
   */
  @NonNull
  public static HomeWelroTorPrivilegeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached with a null parent, so root layout params from XML are lost until the caller sets
    // them.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate
   * @param inflater The inflater
   * @param parent The parent
   * @param attachToParent The attach to parent
   * @return HomeWelroTorPrivilegeItemBinding
   */
  @NonNull
  public static HomeWelroTorPrivilegeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply without attaching. This keeps the returned view
    // as the item root.
    View root = inflater.inflate(LayoutRes2.home_v_club_privilege_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
