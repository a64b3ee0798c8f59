/*
 * Gives typed fields for the more row layout: an arrow ImageView and a more TextView under a
 * ConstraintLayout root. The inflate overloads inflate the layout, add it to a parent when asked,
 * and delegate to bind. bind looks up arrow and then more, and either returns a binding whose
 * fields are all non-null or throws naming the missing id.
 */
package com.qq.ac.ac_usercard.databinding;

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

import app.resource4.ViewIds;
import app.resource4.LayoutIds;

public final class UserCardGameMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView more;

  private UserCardGameMoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView more) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.more = more;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCardGameMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCardGameMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below so the inflated root, not the parent, goes to bind.
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(LayoutIds.user_card_game_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCardGameMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before more. If both are absent, the exception names arrow.
      id = ViewIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      return new UserCardGameMoreBinding((ConstraintLayout) rootView, arrow, more);
    }
    // id holds whichever of the two lookups failed, and getResourceName turns it into the readable
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
