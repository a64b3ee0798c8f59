/*
 * Binds the challenge item layout: a ConstraintLayout root with fourteen child views, covering
 * arrows, a background picture, buttons, descriptions, a progress bar, a tip icon, a deadline
 * picture and text, a picture, a nested progressLayout and a title. Both inflate overloads lead
 * into bind, which looks up all fourteen in alphabetical order of their id names. It builds the
 * binding only if every child is found. The first missing id stops the search and is reported by
 * resource name in a NullPointerException.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.RoundImageView;

public final class ChallengeItemBinding implements ViewBinding {
  /**
   * The root type is fixed by the cast in bind; a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RoundImageView bgPic;

  /**
   * button and challengeButton are separate views with distinct ids, and the same holds for arrow
   * and challengeArrow, and for desc and challengeDesc.
   */
  @NonNull
  public final TextView button;

  @NonNull
  public final ImageView challengeArrow;

  @NonNull
  public final TextView challengeButton;

  @NonNull
  public final TextView challengeDesc;

  @NonNull
  public final ProgressBar challengeProgress;

  @NonNull
  public final ImageView challengeTip;

  @NonNull
  public final ImageView deadlinePic;

  @NonNull
  public final TextView deadlineText;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView pic;

  /**
   * A child ConstraintLayout found by id, separate from the root ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final TextView title;

  /**
   * Parameters arrive in the same order as the lookups in bind, so adding a view means adding it
   * to the fields, to this constructor and to the lookup chain in matching positions.
   */
  private ChallengeItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull RoundImageView bgPic, @NonNull TextView button, @NonNull ImageView challengeArrow,
      @NonNull TextView challengeButton, @NonNull TextView challengeDesc,
      @NonNull ProgressBar challengeProgress, @NonNull ImageView challengeTip,
      @NonNull ImageView deadlinePic, @NonNull TextView deadlineText, @NonNull TextView desc,
      @NonNull ImageView pic, @NonNull ConstraintLayout progressLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.bgPic = bgPic;
    this.button = button;
    this.challengeArrow = challengeArrow;
    this.challengeButton = challengeButton;
    this.challengeDesc = challengeDesc;
    this.challengeProgress = challengeProgress;
    this.challengeTip = challengeTip;
    this.deadlinePic = deadlinePic;
    this.deadlineText = deadlineText;
    this.desc = desc;
    this.pic = pic;
    this.progressLayout = progressLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true adds the root afterwards
    // and then needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.challenge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeItemBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id set to the lookup that failed, so the lookups after it
    // are never tried.
    missingId: {
      id = ViewIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.bg_pic;
      RoundImageView bgPic = ViewBindings.findChildViewById(rootView, id);
      if (bgPic == null) {
        break missingId;
      }

      id = ViewIds.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.challenge_arrow;
      ImageView challengeArrow = ViewBindings.findChildViewById(rootView, id);
      if (challengeArrow == null) {
        break missingId;
      }

      id = ViewIds.challenge_button;
      TextView challengeButton = ViewBindings.findChildViewById(rootView, id);
      if (challengeButton == null) {
        break missingId;
      }

      id = ViewIds.challenge_desc;
      TextView challengeDesc = ViewBindings.findChildViewById(rootView, id);
      if (challengeDesc == null) {
        break missingId;
      }

      // The found view must really be a ProgressBar, or the assignment fails at runtime with
      // ClassCastException.
      id = ViewIds.challenge_progress;
      ProgressBar challengeProgress = ViewBindings.findChildViewById(rootView, id);
      if (challengeProgress == null) {
        break missingId;
      }

      id = ViewIds.challenge_tip;
      ImageView challengeTip = ViewBindings.findChildViewById(rootView, id);
      if (challengeTip == null) {
        break missingId;
      }

      id = ViewIds.deadline_pic;
      ImageView deadlinePic = ViewBindings.findChildViewById(rootView, id);
      if (deadlinePic == null) {
        break missingId;
      }

      id = ViewIds.deadline_text;
      TextView deadlineText = ViewBindings.findChildViewById(rootView, id);
      if (deadlineText == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.progress_layout;
      ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the root is cast here, after the children
      // are found.
      return new ChallengeItemBinding((ConstraintLayout) rootView, arrow, bgPic, button,
          challengeArrow, challengeButton, challengeDesc, challengeProgress, challengeTip,
          deadlinePic, deadlineText, desc, pic, progressLayout, title);
    }
    // For example, if every view up to deadline_text is found but desc is missing, id equals
    // ViewIds.desc and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
