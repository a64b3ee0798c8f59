package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

/**
 * Binds home_v_club_privilege: a title row, a RecyclerView list and a more button, all required.
 */
public final class HomeWelroTorPrivilegeBinding implements ViewBinding {

   /**
 * The root view
 */
@NonNull
  private final ConstraintLayout rootView;

   /**
 * The layout title
 */
@NonNull
  public final LinearLayout layoutTitle;

   /**
 * The privilege list
 */
@NonNull
  public final RecyclerView privilegeList;

   /**
 * The v club privilege more button
 */
@NonNull
  public final TextView welroTorPrivilegeMoreButton;

  /**
   * Constructor
   * @param rootView The root view
   * @param layoutTitle The layout title
   * @param privilegeList The privilege list
   * @param welroTorPrivilegeMoreButton The v club privilege more button
   */
  private HomeWelroTorPrivilegeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutTitle, @NonNull RecyclerView privilegeList,
      @NonNull TextView welroTorPrivilegeMoreButton) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.privilegeList = privilegeList;
    this.welroTorPrivilegeMoreButton = welroTorPrivilegeMoreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Bind
   * @param rootView The root view
   * @return HomeWelroTorPrivilegeBinding
   */
  @NonNull
  public static HomeWelroTorPrivilegeBinding bind(@NonNull View rootView) {
    int id;
    // Three IDs are checked in order: layout_title, privilege_list, v_club_privilege_more_button.
    // The first missing one is reported and the rest are not looked up.
    missingId: {
      id = ViewIds.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = ViewIds.privilege_list;
      // The RecyclerView is returned as found. No adapter or layout manager is set here, so the
      // caller must supply them before items show.
      RecyclerView privilegeList = ViewBindings.findChildViewById(rootView, id);
      if (privilegeList == null) {
        break missingId;
      }

      id = ViewIds.v_club_privilege_more_button;
      TextView welroTorPrivilegeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (welroTorPrivilegeMoreButton == null) {
        break missingId;
      }

      // Only reached once all three lookups succeed. The root must be a ConstraintLayout or this
      // cast throws.
      return new HomeWelroTorPrivilegeBinding((ConstraintLayout) rootView, layoutTitle, privilegeList,
          welroTorPrivilegeMoreButton);
    }
    // If getResourceName cannot resolve id, it throws Resources.NotFoundException instead of this
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate
   * @param inflater The inflater
   * @return HomeWelroTorPrivilegeBinding
   */
  @NonNull
  public static HomeWelroTorPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent drops the root's XML layout params. Prefer the three-argument form when the
    // container is known.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate
   * @param inflater The inflater
   * @param parent The parent
   * @param attachToParent The attach to parent
   * @return HomeWelroTorPrivilegeBinding
   */
  @NonNull
  public static HomeWelroTorPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after a detached inflate keeps bind working on this layout's root. attachToParent
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(LayoutRes2.home_v_club_privilege, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
