/*
 * Maps the dialog_comic_detail_rank_reward layout to nine typed view fields under a
 * ConstraintLayout root. They are the title, close and button images, button text, a content area,
 * and a reward container with its icon, amount and amount description. Callers get an instance
 * from inflate, which builds the tree and calls bind, or from bind on an existing tree. bind
 * resolves each id below the root, in field order, and either returns a fully populated instance
 * or throws, naming the first id it could not find. Each call returns a new instance; nothing is
 * cached.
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

public final class DialogComicDetailRankRewardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(), which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogButton;

  @NonNull
  public final TextView dialogButtonText;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final ConstraintLayout dialogContent;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView rewardAmount;

  @NonNull
  public final TextView rewardAmountDesc;

  @NonNull
  public final ConstraintLayout rewardContainer;

  @NonNull
  public final ImageView rewardIcon;

  private DialogComicDetailRankRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogButton, @NonNull TextView dialogButtonText,
      @NonNull ImageView dialogClose, @NonNull ConstraintLayout dialogContent,
      @NonNull TextView dialogTitle, @NonNull TextView rewardAmount,
      @NonNull TextView rewardAmountDesc, @NonNull ConstraintLayout rewardContainer,
      @NonNull ImageView rewardIcon) {
    this.rootView = rootView;
    this.dialogButton = dialogButton;
    this.dialogButtonText = dialogButtonText;
    this.dialogClose = dialogClose;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
    this.rewardAmount = rewardAmount;
    this.rewardAmountDesc = rewardAmountDesc;
    this.rewardContainer = rewardContainer;
    this.rewardIcon = rewardIcon;
  }

  /**
   * This narrows the ViewBinding return type. Code holding a ViewBinding sees a View, while code
   * holding this class gets the ConstraintLayout with no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the returned root has no parent and no parent
   * layout parameters.
   */
  @NonNull
  public static DialogComicDetailRankRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true and a null parent, the addView call below throws NullPointerException
   * after inflation and before bind.
   */
  @NonNull
  public static DialogComicDetailRankRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.dialog_comic_detail_rank_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A child counts as found only if it sits below rootView; a match on the root's own id is not
   * returned by findChildViewById.
   */
  @NonNull
  public static DialogComicDetailRankRewardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.dialog_button;
      ImageView dialogButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      id = ViewIds.dialog_button_text;
      TextView dialogButtonText = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonText == null) {
        break missingId;
      }

      id = ViewIds.dialog_close;
      ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      // The search descends recursively through each child, so views nested inside dialogContent
      // or rewardContainer are found by the same kind of call.
      id = ViewIds.dialog_content;
      ConstraintLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = ViewIds.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = ViewIds.reward_amount;
      TextView rewardAmount = ViewBindings.findChildViewById(rootView, id);
      if (rewardAmount == null) {
        break missingId;
      }

      id = ViewIds.reward_amount_desc;
      TextView rewardAmountDesc = ViewBindings.findChildViewById(rootView, id);
      if (rewardAmountDesc == null) {
        break missingId;
      }

      id = ViewIds.reward_container;
      ConstraintLayout rewardContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardContainer == null) {
        break missingId;
      }

      id = ViewIds.reward_icon;
      ImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardIcon == null) {
        break missingId;
      }

      // The root is cast only after all nine children are found. A root that is not a
      // ConstraintLayout therefore throws ClassCastException here, not the missing-view exception.
      return new DialogComicDetailRankRewardBinding((ConstraintLayout) rootView, dialogButton,
          dialogButtonText, dialogClose, dialogContent, dialogTitle, rewardAmount, rewardAmountDesc,
          rewardContainer, rewardIcon);
    }
    // Example: if the first four lookups succeed and dialog_title is absent, id is
    // ViewIds.dialog_title here. The message names that resource, and the four reward lookups are
    // skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
