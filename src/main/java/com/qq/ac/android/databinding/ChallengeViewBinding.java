/*
 * Gives typed access to the challenge_view resource: a ConstraintLayout root and twenty-one
 * descendant views, among them text, image, progress, layout and a TwinkleView. The inflate
 * overloads inflate the layout and hand the root to bind. bind looks up each id in alphabetical
 * order of the id names and builds the binding only if all are found. Callers therefore get
 * non-null final fields or an exception, never a partial binding. The binding keeps no state
 * beyond these references, so it holds the views for as long as the caller holds it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.challenge.view.TwinkleView;
import com.qq.ac.android.view.RoundImageView;

public final class ChallengeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final ImageView challengeArrow;

  @NonNull
  public final RoundImageView challengeBackground;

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
  public final View messageBackground;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final RoundImageView pic;

  @NonNull
  public final FrameLayout picContainer;

  @NonNull
  public final TextView picSubTitle;

  @NonNull
  public final View picSubTitleMask;

  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final ImageView tipsPic;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TwinkleView twinkleView;

  /**
   * Reached only from bind after every lookup has succeeded; it stores the references without
   * checking them.
   */
  private ChallengeViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView button,
      @NonNull ImageView challengeArrow, @NonNull RoundImageView challengeBackground,
      @NonNull TextView challengeButton, @NonNull TextView challengeDesc,
      @NonNull ProgressBar challengeProgress, @NonNull ImageView challengeTip,
      @NonNull ImageView deadlinePic, @NonNull TextView deadlineText,
      @NonNull View messageBackground, @NonNull LinearLayout optionsLayout,
      @NonNull RoundImageView pic, @NonNull FrameLayout picContainer,
      @NonNull TextView picSubTitle, @NonNull View picSubTitleMask,
      @NonNull ConstraintLayout progressLayout, @NonNull ImageView tipsPic,
      @NonNull TextView tipsText, @NonNull TextView title, @NonNull LinearLayout titleLayout,
      @NonNull TwinkleView twinkleView) {
    this.rootView = rootView;
    this.button = button;
    this.challengeArrow = challengeArrow;
    this.challengeBackground = challengeBackground;
    this.challengeButton = challengeButton;
    this.challengeDesc = challengeDesc;
    this.challengeProgress = challengeProgress;
    this.challengeTip = challengeTip;
    this.deadlinePic = deadlinePic;
    this.deadlineText = deadlineText;
    this.messageBackground = messageBackground;
    this.optionsLayout = optionsLayout;
    this.pic = pic;
    this.picContainer = picContainer;
    this.picSubTitle = picSubTitle;
    this.picSubTitleMask = picSubTitleMask;
    this.progressLayout = progressLayout;
    this.tipsPic = tipsPic;
    this.tipsText = tipsText;
    this.title = title;
    this.titleLayout = titleLayout;
    this.twinkleView = twinkleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received, which is what callers add to a hierarchy or
    // set as content.
    return rootView;
  }

  @NonNull
  public static ChallengeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so layout_width and layout_height on the root are not turned into
    // LayoutParams until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root's params match the parent's type
    // while the return value stays the root. It is attached only when asked, and that path calls
    // addView on parent, so parent must not be null there.
    View root = inflater.inflate(LayoutRes2.challenge_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Each lookup sets id before it searches, so at any break id holds the view that failed. The
    // order runs alphabetically from button to twinkle_view; if both deadline_pic and tips_pic are
    // absent, deadline_pic is named because it is checked first.
    missingId: {
      id = ViewIds.button;
      // findChildViewById searches only the views beneath rootView, so a root that is not a
      // ViewGroup fails on this first id. Its generic result is cast on assignment, so a view of
      // another type under this id throws ClassCastException.
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.challenge_arrow;
      ImageView challengeArrow = ViewBindings.findChildViewById(rootView, id);
      if (challengeArrow == null) {
        break missingId;
      }

      id = ViewIds.challenge_background;
      RoundImageView challengeBackground = ViewBindings.findChildViewById(rootView, id);
      if (challengeBackground == null) {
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

      id = ViewIds.message_background;
      // Held as a plain View, so whatever view type sits under message_background is accepted.
      View messageBackground = ViewBindings.findChildViewById(rootView, id);
      if (messageBackground == null) {
        break missingId;
      }

      id = ViewIds.options_layout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = ViewIds.pic;
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.pic_container;
      FrameLayout picContainer = ViewBindings.findChildViewById(rootView, id);
      if (picContainer == null) {
        break missingId;
      }

      id = ViewIds.pic_sub_title;
      TextView picSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (picSubTitle == null) {
        break missingId;
      }

      id = ViewIds.pic_sub_title_mask;
      // Also held as a plain View; only its presence is checked.
      View picSubTitleMask = ViewBindings.findChildViewById(rootView, id);
      if (picSubTitleMask == null) {
        break missingId;
      }

      id = ViewIds.progress_layout;
      // A nested ConstraintLayout inside the root; it is found like any leaf view, and its own
      // children are reached through their own lookups.
      ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = ViewIds.tips_pic;
      ImageView tipsPic = ViewBindings.findChildViewById(rootView, id);
      if (tipsPic == null) {
        break missingId;
      }

      id = ViewIds.tips_text;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = ViewIds.twinkle_view;
      // The last check; passing it means all twenty-one references are non-null.
      TwinkleView twinkleView = ViewBindings.findChildViewById(rootView, id);
      if (twinkleView == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout and throws ClassCastException otherwise.
      return new ChallengeViewBinding((ConstraintLayout) rootView, button, challengeArrow,
          challengeBackground, challengeButton, challengeDesc, challengeProgress, challengeTip,
          deadlinePic, deadlineText, messageBackground, optionsLayout, pic, picContainer,
          picSubTitle, picSubTitleMask, progressLayout, tipsPic, tipsText, title, titleLayout,
          twinkleView);
    }
    // getResourceName gives the full package:type/entry form, so the message names the exact
    // missing id, for example one ending in id/title_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
