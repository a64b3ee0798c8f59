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
import com.qq.ac.android.view.UserHeadView;

/**
 * Binds home_v_club_head. desc, name, user_head and v_club_icon must all exist in the layout or
 * bind fails.
 */
public final class HomeWelroTorHeadBinding implements ViewBinding {

   /**
 * The root view
 */
@NonNull
  private final ConstraintLayout rootView;

   /**
 * The desc
 */
@NonNull
  public final TextView desc;

   /**
 * The name
 */
@NonNull
  public final TextView name;

   /**
 * The user head
 */
@NonNull
  public final UserHeadView userHead;

   /**
 * The v club icon
 */
@NonNull
  public final ImageView welroTorIcon;

  /**
   * Constructor
   * @param rootView The root view
   * @param desc The desc
   * @param name The name
   * @param userHead The user head
   * @param welroTorIcon The v club icon
   */
  private HomeWelroTorHeadBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
      @NonNull TextView name, @NonNull UserHeadView userHead, @NonNull ImageView welroTorIcon) {
    this.rootView = rootView;
    this.desc = desc;
    this.name = name;
    this.userHead = userHead;
    this.welroTorIcon = welroTorIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Bind
   * @param rootView The root view
   * @return HomeWelroTorHeadBinding
   */
  @NonNull
  public static HomeWelroTorHeadBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, on break, it names exactly the missing view.
    // Reordering these steps changes which ID is reported when several are missing.
    missingId: {
      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.user_head;
      // A view under user_head whose class is not UserHeadView fails with ClassCastException, not
      // with the missing-view error.
      UserHeadView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = ViewIds.v_club_icon;
      ImageView welroTorIcon = ViewBindings.findChildViewById(rootView, id);
      if (welroTorIcon == null) {
        break missingId;
      }

      // Construction happens only after all four lookups succeed, so no field of a built binding
      // is ever null.
      return new HomeWelroTorHeadBinding((ConstraintLayout) rootView, desc, name, userHead, welroTorIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate
   * @param inflater The inflater
   * @return HomeWelroTorHeadBinding
   */
  @NonNull
  public static HomeWelroTorHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The root is detached and its XML layout params are
    // dropped.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate
   * @param inflater The inflater
   * @param parent The parent
   * @param attachToParent The attach to parent
   * @return HomeWelroTorHeadBinding
   */
  @NonNull
  public static HomeWelroTorHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation, so the returned view is this layout's root. attachToParent
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(LayoutRes2.home_v_club_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
