/*
 * Gives typed access to a card game panel inside a ConstraintLayout: three ImageViews (card,
 * frame, star) and three TextViews (a button and two titles). inflate builds the view from the
 * layout resource and always hands it to bind. bind verifies the six IDs in order and throws a
 * NullPointerException naming the first missing one.
 */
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ComicRewardCardGameLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView card;

  /**
   * Declared as TextView, so a card_game_button child of another class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final TextView cardGameButton;

  @NonNull
  public final TextView cardGameTitle;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ImageView frame;

  @NonNull
  public final ImageView star;

  private ComicRewardCardGameLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView card, @NonNull TextView cardGameButton, @NonNull TextView cardGameTitle,
      @NonNull TextView cardTitle, @NonNull ImageView frame, @NonNull ImageView star) {
    this.rootView = rootView;
    this.card = card;
    this.cardGameButton = cardGameButton;
    this.cardGameTitle = cardGameTitle;
    this.cardTitle = cardTitle;
    this.frame = frame;
    this.star = star;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicRewardCardGameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root's layout_ attributes are not turned into layout
    // params and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicRewardCardGameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the addView below runs only on request, after the root already has
    // the parent's layout params.
    View root = inflater.inflate(LayoutRes2.comic_reward_card_game_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicRewardCardGameLayoutBinding bind(@NonNull View rootView) {
    // On a break, id still holds the failed lookup. For example, with card, card_game_button and
    // card_game_title found but card_title absent, the message names card_title.
    int id;
    missingId: {
      id = ViewIds.card;
      ImageView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.card_game_button;
      TextView cardGameButton = ViewBindings.findChildViewById(rootView, id);
      if (cardGameButton == null) {
        break missingId;
      }

      id = ViewIds.card_game_title;
      TextView cardGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardGameTitle == null) {
        break missingId;
      }

      id = ViewIds.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = ViewIds.frame;
      ImageView frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.star;
      ImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      return new ComicRewardCardGameLayoutBinding((ConstraintLayout) rootView, card, cardGameButton,
          cardGameTitle, cardTitle, frame, star);
    }
    // getResourceName maps the int ID back to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
