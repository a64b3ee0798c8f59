/*
 * Binds the challenge option layout: a ConstraintLayout root holding an icon, an iconBackground
 * view, a reward text, a title and a titleBackground view. Both inflate overloads lead into bind,
 * which finds the five children in a fixed order and returns a binding only when all of them are
 * present. The first missing id is thrown as a NullPointerException with its resource name.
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

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public final class ChallengeOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Both background fields are typed as plain View, so the layout may use any view type for them.
   */
  @NonNull
  public final View iconBackground;

  @NonNull
  public final TextView reward;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleBackground;

  private ChallengeOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull View iconBackground, @NonNull TextView reward, @NonNull TextView title,
      @NonNull View titleBackground) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconBackground = iconBackground;
    this.reward = reward;
    this.title = title;
    this.titleBackground = titleBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the new root can be bound; attachToParent true adds it to parent
    // afterwards, and parent must then be non-null.
    View root = inflater.inflate(LayoutRes2.challenge_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeOptionsBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup and skips the later lookups; for example, with icon
    // and iconBackground present but reward absent, id equals ViewIds.reward.
    missingId: {
      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.icon_background;
      View iconBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = ViewIds.reward;
      TextView reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title_background;
      View titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a wrong root type surfaces as
      // ClassCastException rather than as a missing-id error.
      return new ChallengeOptionsBinding((ConstraintLayout) rootView, icon, iconBackground, reward,
          title, titleBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
