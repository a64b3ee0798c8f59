/*
 * Gives typed fields for the game list layout: a plain View under bg_shadow and a
 * CardGameRecyclerView under recycler, inside a ConstraintLayout root. Callers use either inflate
 * method or pass an existing root to bind. bind looks up bg_shadow and then recycler, and throws a
 * NullPointerException with the resource name of the first one missing.
 */
package com.qq.ac.ac_usercard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.usercard.view.CardGameRecyclerView;

import app.resource4.ViewIds;
import app.resource4.LayoutIds;

public final class UserCardGameListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so a view of any class under bg_shadow satisfies the lookup.
   */
  @NonNull
  public final View bgShadow;

  @NonNull
  public final CardGameRecyclerView recycler;

  private UserCardGameListBinding(@NonNull ConstraintLayout rootView, @NonNull View bgShadow,
      @NonNull CardGameRecyclerView recycler) {
    this.rootView = rootView;
    this.bgShadow = bgShadow;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCardGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCardGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the inflated root is what gets bound. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(LayoutIds.user_card_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCardGameListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.bg_shadow;
      View bgShadow = ViewBindings.findChildViewById(rootView, id);
      if (bgShadow == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      // The result is cast to CardGameRecyclerView on assignment, so a view of another class under
      // recycler throws ClassCastException instead of the missing-id error.
      CardGameRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new UserCardGameListBinding((ConstraintLayout) rootView, bgShadow, recycler);
    }
    // Reached only through a break, with id set to bg_shadow or recycler, whichever lookup failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
