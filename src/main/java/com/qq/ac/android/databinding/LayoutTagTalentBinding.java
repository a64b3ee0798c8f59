/*
 * Binds the talent tag layout, a ConstraintLayout with a title, a background image, a right arrow
 * and a rank-list view. It also holds three ranked entries, each made of its own ConstraintLayout,
 * a round head image, a nickname, praise and comment counts, and a Lottie follow button. Both
 * inflate overloads route through bind. bind looks up all twenty-two children by id in a fixed
 * order and either returns a fully filled binding or throws, naming the first absent id. Every
 * field is final and set from a successful lookup, so readers need no null checks.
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

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class LayoutTagTalentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The first_ fields form one ranked entry, and the second_ and third_ groups repeat the same
   * six-view shape. An id added to one group must also get a lookup in bind and a constructor
   * argument in the matching position.
   */
  @NonNull
  public final TextView firstCommentCount;

  @NonNull
  public final LottieAnimationView firstFollowBtn;

  @NonNull
  public final RoundImageView firstHead;

  @NonNull
  public final ConstraintLayout firstLayout;

  @NonNull
  public final TextView firstNick;

  @NonNull
  public final TextView firstPraiseCount;

  /**
   * Typed only as View, so bind accepts any view class under go_rank_list, and callers get only
   * View methods such as click listeners.
   */
  @NonNull
  public final View goRankList;

  /**
   * picBg and rightArrow are plain ImageViews, unlike the head images, which use RoundImageView.
   */
  @NonNull
  public final ImageView picBg;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView secondCommentCount;

  @NonNull
  public final LottieAnimationView secondFollowBtn;

  @NonNull
  public final RoundImageView secondHead;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final TextView secondNick;

  @NonNull
  public final TextView secondPraiseCount;

  @NonNull
  public final TextView thirdCommentCount;

  @NonNull
  public final LottieAnimationView thirdFollowBtn;

  @NonNull
  public final RoundImageView thirdHead;

  @NonNull
  public final ConstraintLayout thirdLayout;

  @NonNull
  public final TextView thirdNick;

  @NonNull
  public final TextView thirdPraiseCount;

  @NonNull
  public final TextView title;

  /**
   * The arguments are positional, and many share a type (TextView, ConstraintLayout,
   * LottieAnimationView). Swapping two of them in bind's final call would still compile but wire
   * the wrong view, so this order must match that call exactly.
   */
  private LayoutTagTalentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstCommentCount, @NonNull LottieAnimationView firstFollowBtn,
      @NonNull RoundImageView firstHead, @NonNull ConstraintLayout firstLayout,
      @NonNull TextView firstNick, @NonNull TextView firstPraiseCount, @NonNull View goRankList,
      @NonNull ImageView picBg, @NonNull ImageView rightArrow, @NonNull TextView secondCommentCount,
      @NonNull LottieAnimationView secondFollowBtn, @NonNull RoundImageView secondHead,
      @NonNull ConstraintLayout secondLayout, @NonNull TextView secondNick,
      @NonNull TextView secondPraiseCount, @NonNull TextView thirdCommentCount,
      @NonNull LottieAnimationView thirdFollowBtn, @NonNull RoundImageView thirdHead,
      @NonNull ConstraintLayout thirdLayout, @NonNull TextView thirdNick,
      @NonNull TextView thirdPraiseCount, @NonNull TextView title) {
    this.rootView = rootView;
    this.firstCommentCount = firstCommentCount;
    this.firstFollowBtn = firstFollowBtn;
    this.firstHead = firstHead;
    this.firstLayout = firstLayout;
    this.firstNick = firstNick;
    this.firstPraiseCount = firstPraiseCount;
    this.goRankList = goRankList;
    this.picBg = picBg;
    this.rightArrow = rightArrow;
    this.secondCommentCount = secondCommentCount;
    this.secondFollowBtn = secondFollowBtn;
    this.secondHead = secondHead;
    this.secondLayout = secondLayout;
    this.secondNick = secondNick;
    this.secondPraiseCount = secondPraiseCount;
    this.thirdCommentCount = thirdCommentCount;
    this.thirdFollowBtn = thirdFollowBtn;
    this.thirdHead = thirdHead;
    this.thirdLayout = thirdLayout;
    this.thirdNick = thirdNick;
    this.thirdPraiseCount = thirdPraiseCount;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTagTalentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagTalentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attaching happens below, and only when attachToParent
    // is true, in which case parent must be non-null.
    View root = inflater.inflate(LayoutRes2.layout_tag_talent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagTalentBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break out of missingId, it names the view
    // that failed.
    int id;
    missingId: {
      // Lookups run alphabetically by id name. For example, if both first_head and title are
      // absent, the exception names first_head, because it is checked seventh lookups earlier...
      // third of twenty-two, well before title.
      id = ViewIds.first_comment_count;
      // findChildViewById is generic in its return type, so this assignment compiles for any view
      // class. A child that has the right id but a different class fails here with
      // ClassCastException rather than through the missing-id path.
      TextView firstCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (firstCommentCount == null) {
        break missingId;
      }

      id = ViewIds.first_follow_btn;
      LottieAnimationView firstFollowBtn = ViewBindings.findChildViewById(rootView, id);
      if (firstFollowBtn == null) {
        break missingId;
      }

      id = ViewIds.first_head;
      RoundImageView firstHead = ViewBindings.findChildViewById(rootView, id);
      if (firstHead == null) {
        break missingId;
      }

      id = ViewIds.first_layout;
      ConstraintLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ViewIds.first_nick;
      TextView firstNick = ViewBindings.findChildViewById(rootView, id);
      if (firstNick == null) {
        break missingId;
      }

      id = ViewIds.first_praise_count;
      TextView firstPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (firstPraiseCount == null) {
        break missingId;
      }

      // goRankList is checked like every other view, so a layout without go_rank_list makes bind
      // throw even though the field is only a plain View.
      id = ViewIds.go_rank_list;
      View goRankList = ViewBindings.findChildViewById(rootView, id);
      if (goRankList == null) {
        break missingId;
      }

      id = ViewIds.pic_bg;
      ImageView picBg = ViewBindings.findChildViewById(rootView, id);
      if (picBg == null) {
        break missingId;
      }

      id = ViewIds.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = ViewIds.second_comment_count;
      TextView secondCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (secondCommentCount == null) {
        break missingId;
      }

      id = ViewIds.second_follow_btn;
      LottieAnimationView secondFollowBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondFollowBtn == null) {
        break missingId;
      }

      id = ViewIds.second_head;
      RoundImageView secondHead = ViewBindings.findChildViewById(rootView, id);
      if (secondHead == null) {
        break missingId;
      }

      id = ViewIds.second_layout;
      ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = ViewIds.second_nick;
      TextView secondNick = ViewBindings.findChildViewById(rootView, id);
      if (secondNick == null) {
        break missingId;
      }

      id = ViewIds.second_praise_count;
      TextView secondPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (secondPraiseCount == null) {
        break missingId;
      }

      id = ViewIds.third_comment_count;
      TextView thirdCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (thirdCommentCount == null) {
        break missingId;
      }

      id = ViewIds.third_follow_btn;
      LottieAnimationView thirdFollowBtn = ViewBindings.findChildViewById(rootView, id);
      if (thirdFollowBtn == null) {
        break missingId;
      }

      id = ViewIds.third_head;
      RoundImageView thirdHead = ViewBindings.findChildViewById(rootView, id);
      if (thirdHead == null) {
        break missingId;
      }

      id = ViewIds.third_layout;
      ConstraintLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = ViewIds.third_nick;
      TextView thirdNick = ViewBindings.findChildViewById(rootView, id);
      if (thirdNick == null) {
        break missingId;
      }

      id = ViewIds.third_praise_count;
      TextView thirdPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (thirdPraiseCount == null) {
        break missingId;
      }

      // ViewIds.title is also looked up by LayoutTaskItemViewBinding. Ids are shared between
      // layouts, and each binding resolves them only within its own root.
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeeded. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new LayoutTagTalentBinding((ConstraintLayout) rootView, firstCommentCount,
          firstFollowBtn, firstHead, firstLayout, firstNick, firstPraiseCount, goRankList, picBg,
          rightArrow, secondCommentCount, secondFollowBtn, secondHead, secondLayout, secondNick,
          secondPraiseCount, thirdCommentCount, thirdFollowBtn, thirdHead, thirdLayout, thirdNick,
          thirdPraiseCount, title);
    }
    // getResourceName turns the stored integer id back into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
