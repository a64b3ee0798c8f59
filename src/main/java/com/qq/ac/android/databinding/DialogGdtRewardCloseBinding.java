/*
 * Binds a dialog layout whose ConstraintLayout root holds a button container, a continue text, a
 * background view, a mood image, and title and sub texts. The inflate overloads create the tree
 * and defer to bind. bind looks up six children by id in the written order and either builds the
 * immutable holder or throws with the first missing id's resource name.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class DialogGdtRewardCloseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final TextView continueText;

  /**
   * dialogBg is typed as a plain View, so any view class with this id passes the lookup. Its cast
   * can never fail.
   */
  @NonNull
  public final View dialogBg;

  @NonNull
  public final ImageView dialogMood;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView titleText;

  private DialogGdtRewardCloseBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull TextView continueText,
      @NonNull View dialogBg, @NonNull ImageView dialogMood, @NonNull TextView subText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.continueText = continueText;
    this.dialogBg = dialogBg;
    this.dialogMood = dialogMood;
    this.subText = subText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGdtRewardCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGdtRewardCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching stays manual. With attachToParent true
    // and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(LayoutRes2.dialog_gdt_reward_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGdtRewardCloseBinding bind(@NonNull View rootView) {
    int id;
    // The search order sets which id is reported. With continue_text and title_text both missing,
    // the break comes at continue_text, so the message names only that id.
    missingId: {
      id = ViewIds.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = ViewIds.continue_text;
      TextView continueText = ViewBindings.findChildViewById(rootView, id);
      if (continueText == null) {
        break missingId;
      }

      id = ViewIds.dialog_bg;
      View dialogBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBg == null) {
        break missingId;
      }

      id = ViewIds.dialog_mood;
      ImageView dialogMood = ViewBindings.findChildViewById(rootView, id);
      if (dialogMood == null) {
        break missingId;
      }

      id = ViewIds.sub_text;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root itself is not checked by id, and a root that is not a ConstraintLayout throws
      // ClassCastException here, after all six lookups succeeded.
      return new DialogGdtRewardCloseBinding((ConstraintLayout) rootView, buttonContainer,
          continueText, dialogBg, dialogMood, subText, titleText);
    }
    // getResourceName can itself throw Resources.NotFoundException if the id has no name in these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
