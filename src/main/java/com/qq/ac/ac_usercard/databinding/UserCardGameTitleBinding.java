/*
 * Gives typed fields for the game section title layout: arrow, crown and star ImageViews plus more
 * and title TextViews under a ConstraintLayout root. inflate inflates against the optional parent
 * and hands the root to bind. bind checks arrow, crown, more, star and title in that order. It
 * returns a binding with all five set, or throws a NullPointerException carrying the resource name
 * of the first id found missing.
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

public final class UserCardGameTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView crown;

  @NonNull
  public final TextView more;

  @NonNull
  public final ImageView star;

  @NonNull
  public final TextView title;

  private UserCardGameTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView crown, @NonNull TextView more, @NonNull ImageView star,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.crown = crown;
    this.more = more;
    this.star = star;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCardGameTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCardGameTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching happens by hand below, so the value
    // passed to bind is always the inflated root.
    View root = inflater.inflate(LayoutIds.user_card_game_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCardGameTitleBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so when a check breaks out, id is the id of the view
    // that was not found.
    missingId: {
      id = ViewIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.crown;
      ImageView crown = ViewBindings.findChildViewById(rootView, id);
      if (crown == null) {
        break missingId;
      }

      id = ViewIds.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = ViewIds.star;
      ImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast succeeds only if the root is a ConstraintLayout, and it runs after all five
      // children are found.
      return new UserCardGameTitleBinding((ConstraintLayout) rootView, arrow, crown, more, star,
          title);
    }
    // Example: with arrow, crown and more present but star absent, id is ViewIds.star here and
    // title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
