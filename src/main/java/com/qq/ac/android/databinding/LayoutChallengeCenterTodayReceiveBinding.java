/*
 * Binds the challenge center today-receive layout to typed fields: a reward icon, a name, a
 * progress bar and two progress texts. inflate adds the layout's content into a required parent
 * and then calls bind on that parent, so the binding's root is the caller's container. bind finds
 * the five children in order and throws naming the first absent one. A finished binding therefore
 * has no null fields.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.TScanTextView;

public final class LayoutChallengeCenterTodayReceiveBinding implements ViewBinding {
  /**
   * Holds whichever view bind received; after inflate it is the parent passed in, not a view
   * created here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView rewardIcon;

  @NonNull
  public final TextView rewardName;

  @NonNull
  public final ProgressBar rewardProgress;

  @NonNull
  public final TScanTextView rewardProgressCurText;

  @NonNull
  public final TScanTextView rewardProgressTotalText;

  /**
   * Reached only from bind, once all five lookups have succeeded.
   */
  private LayoutChallengeCenterTodayReceiveBinding(@NonNull View rootView,
      @NonNull ImageView rewardIcon, @NonNull TextView rewardName,
      @NonNull ProgressBar rewardProgress, @NonNull TScanTextView rewardProgressCurText,
      @NonNull TScanTextView rewardProgressTotalText) {
    this.rootView = rootView;
    this.rewardIcon = rewardIcon;
    this.rewardName = rewardName;
    this.rewardProgress = rewardProgress;
    this.rewardProgressCurText = rewardProgressCurText;
    this.rewardProgressTotalText = rewardProgressTotalText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChallengeCenterTodayReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because the annotation alone does not stop a null at runtime, and a null
    // parent would otherwise fail later inside inflate or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate attaches the new views to parent. Its
    // return value is not needed because bind searches parent.
    inflater.inflate(LayoutRes2.layout_challenge_center_today_receive, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutChallengeCenterTodayReceiveBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups follow field order, so if reward_progress and reward_progress_cur_text are both
    // absent the exception names reward_progress.
    missingId: {
      id = ViewIds.reward_icon;
      ImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardIcon == null) {
        break missingId;
      }

      id = ViewIds.reward_name;
      TextView rewardName = ViewBindings.findChildViewById(rootView, id);
      if (rewardName == null) {
        break missingId;
      }

      id = ViewIds.reward_progress;
      ProgressBar rewardProgress = ViewBindings.findChildViewById(rootView, id);
      if (rewardProgress == null) {
        break missingId;
      }

      id = ViewIds.reward_progress_cur_text;
      TScanTextView rewardProgressCurText = ViewBindings.findChildViewById(rootView, id);
      if (rewardProgressCurText == null) {
        break missingId;
      }

      id = ViewIds.reward_progress_total_text;
      TScanTextView rewardProgressTotalText = ViewBindings.findChildViewById(rootView, id);
      if (rewardProgressTotalText == null) {
        break missingId;
      }

      // No cast is applied, so the root keeps its View type whatever its concrete class.
      return new LayoutChallengeCenterTodayReceiveBinding(rootView, rewardIcon, rewardName,
          rewardProgress, rewardProgressCurText, rewardProgressTotalText);
    }
    // getResourceName maps the id of the failed lookup to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
