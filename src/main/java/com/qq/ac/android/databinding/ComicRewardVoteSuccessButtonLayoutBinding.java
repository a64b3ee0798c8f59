/*
 * Binds the three required children of comic_reward_vote_success_button_layout (an arrow image, a
 * text button and a CountdownButton) to final fields on a ConstraintLayout root. inflate builds
 * the tree and delegates to bind. bind looks up arrow, button and countdown_button in that order
 * and throws, naming the first missing id, instead of returning a partial binding.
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

import com.qq.ac.android.comicreward.ui.CountdownButton;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ComicRewardVoteSuccessButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView button;

  /**
   * bind casts the lookup result to CountdownButton when it assigns it, so another view class
   * under countdown_button throws ClassCastException.
   */
  @NonNull
  public final CountdownButton countdownButton;

  private ComicRewardVoteSuccessButtonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView button,
      @NonNull CountdownButton countdownButton) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.button = button;
    this.countdownButton = countdownButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicRewardVoteSuccessButtonLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicRewardVoteSuccessButtonLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout root. The attach below requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.comic_reward_vote_success_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicRewardVoteSuccessButtonLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = ViewIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.countdown_button;
      CountdownButton countdownButton = ViewBindings.findChildViewById(rootView, id);
      if (countdownButton == null) {
        break missingId;
      }

      // Reached only once all three lookups succeed. The root cast fails if the top view is not a
      // ConstraintLayout.
      return new ComicRewardVoteSuccessButtonLayoutBinding((ConstraintLayout) rootView, arrow,
          button, countdownButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
