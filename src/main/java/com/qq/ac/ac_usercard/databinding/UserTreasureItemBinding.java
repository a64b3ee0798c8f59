/*
 * Binds the user_treasure_item layout to typed fields for its card image, frame view and title
 * text. Both inflate overloads inflate the layout unattached, add it to the parent only when
 * asked, and hand the root to bind. bind looks up card, frame and title in that order, casts the
 * root to ConstraintLayout, and throws a NullPointerException naming the first id it could not
 * find.
 */
package com.qq.ac.ac_usercard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.RoundImageView;

import app.resource4.LayoutIds;
import app.resource4.ViewIds;

public final class UserTreasureItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView card;

  @NonNull
  public final View frame;

  @NonNull
  public final TextView title;

  private UserTreasureItemBinding(@NonNull ConstraintLayout rootView, @NonNull RoundImageView card,
      @NonNull View frame, @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.frame = frame;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserTreasureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserTreasureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params while attaching
    // stays under this method's control. If attachToParent is true and parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.user_treasure_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserTreasureItemBinding bind(@NonNull View rootView) {
    // Tracks the id of the first required child that is missing.
    int id;
    // Each failed lookup breaks out with id still set to the view being sought. For example, if
    // card is found but frame is not, id holds ViewIds.frame and the message names that resource.
    missingId: {
      id = ViewIds.card;
      RoundImageView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.frame;
      View frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new UserTreasureItemBinding((ConstraintLayout) rootView, card, frame, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
