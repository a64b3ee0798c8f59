/*
 * Binds the three children of layout_invitation_pic, a TextView, a RoundImageView and a
 * ThemeImageView, under a ThemeRelativeLayout root. Both inflate overloads create the layout and
 * hand its root to bind. bind either returns a binding with all three views or throws for the
 * first id it cannot find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class LayoutInvitationPicBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final TextView mask;

  @NonNull
  public final RoundImageView pic;

  @NonNull
  public final ThemeImageView type;

  private LayoutInvitationPicBinding(@NonNull ThemeRelativeLayout rootView, @NonNull TextView mask,
      @NonNull RoundImageView pic, @NonNull ThemeImageView type) {
    this.rootView = rootView;
    this.mask = mask;
    this.pic = pic;
    this.type = type;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInvitationPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view detached, with no parent and no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInvitationPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only as a source of layout params and attaches manually afterwards.
    // When attachToParent is true, a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(LayoutRes2.layout_invitation_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInvitationPicBinding bind(@NonNull View rootView) {
    int id;
    // Checks mask, then pic, then type, stopping at the first miss. For example, a missing pic
    // leaves id at ViewIds.pic and never looks up type.
    missingId: {
      id = ViewIds.mask;
      TextView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = ViewIds.pic;
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.type;
      ThemeImageView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Runs only when all three views are present; the root must be a ThemeRelativeLayout, or the
      // cast throws ClassCastException.
      return new LayoutInvitationPicBinding((ThemeRelativeLayout) rootView, mask, pic, type);
    }
    // Turns the id of the failed lookup into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
