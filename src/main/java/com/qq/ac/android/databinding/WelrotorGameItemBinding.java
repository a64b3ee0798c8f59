/*
 * Binds the welrotor_game_item layout, a ConstraintLayout root with a button label, description,
 * picture, title, tag label and two background images. The inflate overloads create the tree,
 * attach it only on request, and hand it to bind. bind finds seven children in a fixed order,
 * button through top_bg, and throws on the first one absent. The private constructor only stores
 * what bind found.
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
import com.qq.ac.android.view.RoundImageView;

/**
 * Holds the views of LayoutRes2.welrotor_game_item under a ConstraintLayout root. Every field is
 * non-null once built, since bind throws instead.
 */
public final class WelrotorGameItemBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final TextView desc;

  @NonNull
  public final RoundImageView pic;

  @NonNull
  public final ImageView tagBg;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topBg;

  private WelrotorGameItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView button,
      @NonNull TextView desc, @NonNull RoundImageView pic, @NonNull ImageView tagBg,
      @NonNull TextView tagText, @NonNull TextView title, @NonNull ImageView topBg) {
    this.rootView = rootView;
    this.button = button;
    this.desc = desc;
    this.pic = pic;
    this.tagBg = tagBg;
    this.tagText = tagText;
    this.title = title;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelrotorGameItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must attach the returned root and
    // give it layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelrotorGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below, so the call returns the new
    // root, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(LayoutRes2.welrotor_game_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelrotorGameItemBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id holding that view's id.
    int id;
    missingId: {
      id = ViewIds.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.pic;
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.tag_bg;
      // tagBg and topBg are plain ImageView while pic is a RoundImageView. A layout view of an
      // incompatible class fails with ClassCastException at this generic assignment.
      ImageView tagBg = ViewBindings.findChildViewById(rootView, id);
      if (tagBg == null) {
        break missingId;
      }

      id = ViewIds.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.top_bg;
      ImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after all seven lookups, so a wrong root type surfaces only
      // when every child was found.
      return new WelrotorGameItemBinding((ConstraintLayout) rootView, button, desc, pic, tagBg,
          tagText, title, topBg);
    }
    // If tag_text and top_bg are both missing, say, the break happens at tag_text, so only that
    // name reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
