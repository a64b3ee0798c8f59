/*
 * Binds the three text views of the join prompt layout, rooted in a ConstraintLayout, to typed
 * fields. inflate builds the layout, optionally attaches it to a parent, and passes the new root
 * to bind. bind looks up open_btn, tag and welrotor_msg by id and builds the binding only when all
 * three exist; otherwise it throws with the missing id's resource name.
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

public final class LayoutWelrotorJoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView openBtn;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView welrotorMsg;

  private LayoutWelrotorJoinBinding(@NonNull ConstraintLayout rootView, @NonNull TextView openBtn,
      @NonNull TextView tag, @NonNull TextView welrotorMsg) {
    this.rootView = rootView;
    this.openBtn = openBtn;
    this.tag = tag;
    this.welrotorMsg = welrotorMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWelrotorJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWelrotorJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent, when given, only supplies layout params for the root.
    View root = inflater.inflate(AppResources.LayoutIds.layout_welrotor_join, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWelrotorJoinBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The order open_btn, tag, welrotor_msg decides which id the exception names when several views
    // are missing.
    missingId: {
      id = AppResources.id.open_btn;
      TextView openBtn = rootView.findViewById(id);
      if (openBtn == null) {
        break missingId;
      }

      id = AppResources.id.tag;
      TextView tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      id = AppResources.id.welrotor_msg;
      TextView welrotorMsg = rootView.findViewById(id);
      if (welrotorMsg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException after all
      // lookups succeeded.
      return new LayoutWelrotorJoinBinding((ConstraintLayout) rootView, openBtn, tag, welrotorMsg);
    }
    // For example, if open_btn is present but tag is not, id still holds the tag id here and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
