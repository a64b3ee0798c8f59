/*
 * Holds typed references to the views of the dialog_mt_sent_success layout, whose root is a
 * RelativeLayout. Callers either inflate the layout through one of the two inflate methods, which
 * both end in bind, or pass an already inflated root straight to bind. bind looks up twenty-four
 * child views by id in a fixed order and reuses the root itself as main. Only then does it call
 * the private constructor, so every public field of a returned instance is non-null. A failed
 * lookup stops the sequence and raises a NullPointerException naming that view's resource.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.comicreward.ui.CountdownButton;
import com.qq.ac.android.view.themeview.TScanNumAddTextView;
import com.qq.ac.android.view.themeview.ThemeIcon;

import org.libpag.PAGView;

public final class DialogMtSentSuccessBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same RelativeLayout object that bind also
   * stores in main.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PAGView bgPag;

  @NonNull
  public final ImageView bgPagSnapshot;

  @NonNull
  public final ImageView card;

  @NonNull
  public final TextView cardGameButton;

  @NonNull
  public final ConstraintLayout cardGameLayout;

  @NonNull
  public final TextView cardGameTitle;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ThemeIcon close;

  @NonNull
  public final RelativeLayout contentFrame;

  @NonNull
  public final TScanNumAddTextView countNeed;

  @NonNull
  public final CountdownButton countdownButton;

  @NonNull
  public final ImageView frame;

  @NonNull
  public final ImageView getLevelIcon;

  @NonNull
  public final TextView getLevelReward;

  @NonNull
  public final LinearLayout jumpDetail;

  @NonNull
  public final TextView levelMsg;

  @NonNull
  public final ConstraintLayout levelUpLayout;

  @NonNull
  public final LottieAnimationView lottie;

  /**
   * Not looked up by id: bind casts the root itself into this field, so main and getRoot() return
   * the same view, and this field can never be the cause of a missing-view error.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView myContribution;

  @NonNull
  public final ImageView star;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView voteSuccessAd;

  /**
   * Only bind calls this, after every lookup has succeeded; the arguments are stored in the same
   * order as the fields.
   */
  private DialogMtSentSuccessBinding(@NonNull RelativeLayout rootView, @NonNull PAGView bgPag,
      @NonNull ImageView bgPagSnapshot, @NonNull ImageView card, @NonNull TextView cardGameButton,
      @NonNull ConstraintLayout cardGameLayout, @NonNull TextView cardGameTitle,
      @NonNull TextView cardTitle, @NonNull ThemeIcon close, @NonNull RelativeLayout contentFrame,
      @NonNull TScanNumAddTextView countNeed, @NonNull CountdownButton countdownButton,
      @NonNull ImageView frame, @NonNull ImageView getLevelIcon, @NonNull TextView getLevelReward,
      @NonNull LinearLayout jumpDetail, @NonNull TextView levelMsg,
      @NonNull ConstraintLayout levelUpLayout, @NonNull LottieAnimationView lottie,
      @NonNull RelativeLayout main, @NonNull TextView myContribution, @NonNull ImageView star,
      @NonNull TextView title, @NonNull TextView tv1, @NonNull TextView tv3,
      @NonNull TextView voteSuccessAd) {
    this.rootView = rootView;
    this.bgPag = bgPag;
    this.bgPagSnapshot = bgPagSnapshot;
    this.card = card;
    this.cardGameButton = cardGameButton;
    this.cardGameLayout = cardGameLayout;
    this.cardGameTitle = cardGameTitle;
    this.cardTitle = cardTitle;
    this.close = close;
    this.contentFrame = contentFrame;
    this.countNeed = countNeed;
    this.countdownButton = countdownButton;
    this.frame = frame;
    this.getLevelIcon = getLevelIcon;
    this.getLevelReward = getLevelReward;
    this.jumpDetail = jumpDetail;
    this.levelMsg = levelMsg;
    this.levelUpLayout = levelUpLayout;
    this.lottie = lottie;
    this.main = main;
    this.myContribution = myContribution;
    this.star = star;
    this.title = title;
    this.tv1 = tv1;
    this.tv3 = tv3;
    this.voteSuccessAd = voteSuccessAd;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes are not resolved against any
   * container and the view is left detached; the caller must add it to a window or parent itself.
   */
  @NonNull
  public static DialogMtSentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMtSentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater build layout params suited to parent without
    // attaching; the view is attached below only on request, and bind always runs on the inflated
    // root, not on parent.
    View root = inflater.inflate(LayoutRes2.dialog_mt_sent_success, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from any source, such as a view inflated elsewhere. Once all earlier lookups
   * pass, the root must be a RelativeLayout, or the casts for main and the constructor throw
   * ClassCastException. Each found child must also match its field's type, since the generic
   * lookup casts it on assignment.
   */
  @NonNull
  public static DialogMtSentSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in a fixed order and id is overwritten before each one; for example, if
    // bg_pag and bg_pag_snapshot are found but card is not, id still holds ViewIds.card at the
    // break and the message names card's resource.
    missingId: {
      id = ViewIds.bg_pag;
      PAGView bgPag = ViewBindings.findChildViewById(rootView, id);
      if (bgPag == null) {
        break missingId;
      }

      id = ViewIds.bg_pag_snapshot;
      ImageView bgPagSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (bgPagSnapshot == null) {
        break missingId;
      }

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

      id = ViewIds.card_game_layout;
      ConstraintLayout cardGameLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardGameLayout == null) {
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

      id = ViewIds.close;
      ThemeIcon close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.content_frame;
      RelativeLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ViewIds.count_need;
      TScanNumAddTextView countNeed = ViewBindings.findChildViewById(rootView, id);
      if (countNeed == null) {
        break missingId;
      }

      id = ViewIds.countdown_button;
      CountdownButton countdownButton = ViewBindings.findChildViewById(rootView, id);
      if (countdownButton == null) {
        break missingId;
      }

      id = ViewIds.frame;
      ImageView frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.get_level_icon;
      ImageView getLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (getLevelIcon == null) {
        break missingId;
      }

      id = ViewIds.get_level_reward;
      TextView getLevelReward = ViewBindings.findChildViewById(rootView, id);
      if (getLevelReward == null) {
        break missingId;
      }

      id = ViewIds.jump_detail;
      LinearLayout jumpDetail = ViewBindings.findChildViewById(rootView, id);
      if (jumpDetail == null) {
        break missingId;
      }

      id = ViewIds.level_msg;
      TextView levelMsg = ViewBindings.findChildViewById(rootView, id);
      if (levelMsg == null) {
        break missingId;
      }

      id = ViewIds.level_up_layout;
      ConstraintLayout levelUpLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelUpLayout == null) {
        break missingId;
      }

      id = ViewIds.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      // Unlike its neighbours this step uses no id and cannot fail, so id keeps lottie's value
      // until the next lookup sets it afresh.
      RelativeLayout main = (RelativeLayout) rootView;

      id = ViewIds.my_contribution;
      TextView myContribution = ViewBindings.findChildViewById(rootView, id);
      if (myContribution == null) {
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

      id = ViewIds.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = ViewIds.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = ViewIds.vote_success_ad;
      TextView voteSuccessAd = ViewBindings.findChildViewById(rootView, id);
      if (voteSuccessAd == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned non-null, so the constructor never sees
      // a null view.
      return new DialogMtSentSuccessBinding((RelativeLayout) rootView, bgPag, bgPagSnapshot, card,
          cardGameButton, cardGameLayout, cardGameTitle, cardTitle, close, contentFrame, countNeed,
          countdownButton, frame, getLevelIcon, getLevelReward, jumpDetail, levelMsg, levelUpLayout,
          lottie, main, myContribution, star, title, tv1, tv3, voteSuccessAd);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the error text
    // is readable; it throws Resources.NotFoundException itself if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
