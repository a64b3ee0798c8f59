/*
 * Binds the score_star_finish_view layout to typed fields. inflate inflates the layout and hands
 * its root to bind. bind looks up each of the 45 required child views by id in a fixed order and
 * passes them, with the root, to the private constructor. If any lookup fails, bind throws instead
 * of returning, so a binding that is returned never holds a null field. Instances keep no state
 * beyond these final view references, each set once at construction.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.CustomScoreStarView;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.themeview.TScanTextView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

/**
 * Child views are public final fields that callers read directly, while the root stays private and
 * is reached through getRoot.
 */
public final class ScoreStarFinishViewBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the view it receives to that type before calling the
   * constructor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TScanTextView numText;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final RelativeLayout scoreBottomLayout;

  /**
   * Declared as plain View, so any view class carrying the score_bottom_line id satisfies the
   * lookup.
   */
  @NonNull
  public final View scoreBottomLine;

  @NonNull
  public final RelativeLayout scoreCenterLayout;

  @NonNull
  public final TextView scoreCommitText;

  @NonNull
  public final RelativeLayout scoreContentLayout;

  @NonNull
  public final ThemeRelativeLayout scoreDetailError;

  @NonNull
  public final ImageView scoreDetailErrorClose;

  @NonNull
  public final ImageView scoreDetailErrorIcon;

  @NonNull
  public final ThemeRelativeLayout scoreDetailLayout;

  @NonNull
  public final ImageView scoreHeaderDetailClose;

  /**
   * Separate from the five numbered star views below; it is looked up under its own id,
   * score_header_star.
   */
  @NonNull
  public final CustomScoreStarView scoreHeaderStar;

  @NonNull
  public final TextView scoreNoCommit;

  @NonNull
  public final RelativeLayout scoreNoCommitLayout;

  @NonNull
  public final RelativeLayout scoreNoCommitTextLayout;

  @NonNull
  public final TScanTextView scoreNum;

  @NonNull
  public final TextView scoreNumDes;

  @NonNull
  public final RelativeLayout scoreNumTs;

  /**
   * Progress bars and their percent labels come in pairs named One to Five. Each half of a pair is
   * looked up on its own, so a layout missing either half fails the whole bind.
   */
  @NonNull
  public final ProgressBar scoreProgressFive;

  @NonNull
  public final TextView scoreProgressFivePercent;

  @NonNull
  public final ProgressBar scoreProgressFour;

  @NonNull
  public final TextView scoreProgressFourPercent;

  @NonNull
  public final ProgressBar scoreProgressOne;

  @NonNull
  public final TextView scoreProgressOnePercent;

  @NonNull
  public final ProgressBar scoreProgressThree;

  @NonNull
  public final TextView scoreProgressThreePercent;

  @NonNull
  public final ProgressBar scoreProgressTwo;

  @NonNull
  public final TextView scoreProgressTwoPercent;

  /**
   * Each numbered star view is paired with a LinearLayout field named with the same number plus
   * Layout; both halves are required.
   */
  @NonNull
  public final CustomScoreStarView scoreStarFive;

  @NonNull
  public final LinearLayout scoreStarFiveLayout;

  @NonNull
  public final CustomScoreStarView scoreStarFour;

  @NonNull
  public final LinearLayout scoreStarFourLayout;

  @NonNull
  public final RelativeLayout scoreStarNumLayout;

  @NonNull
  public final CustomScoreStarView scoreStarOne;

  @NonNull
  public final LinearLayout scoreStarOneLayout;

  @NonNull
  public final RelativeLayout scoreStarStateLayout;

  @NonNull
  public final CustomScoreStarView scoreStarThree;

  @NonNull
  public final LinearLayout scoreStarThreeLayout;

  @NonNull
  public final CustomScoreStarView scoreStarTwo;

  @NonNull
  public final LinearLayout scoreStarTwoLayout;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final RelativeLayout scoreTopLayout;

  /**
   * Like scoreBottomLine, typed as plain View, so the lookup accepts any view class under
   * score_top_line.
   */
  @NonNull
  public final View scoreTopLine;

  @NonNull
  public final RelativeLayout scoreTopTextLayout;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only non-null views. Many
   * parameters share a type, so swapping two arguments in bind's return would still compile and
   * silently bind the wrong views; the argument order there must match this parameter order.
   */
  private ScoreStarFinishViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TScanTextView numText, @NonNull PageStateView pageState,
      @NonNull RelativeLayout scoreBottomLayout, @NonNull View scoreBottomLine,
      @NonNull RelativeLayout scoreCenterLayout, @NonNull TextView scoreCommitText,
      @NonNull RelativeLayout scoreContentLayout, @NonNull ThemeRelativeLayout scoreDetailError,
      @NonNull ImageView scoreDetailErrorClose, @NonNull ImageView scoreDetailErrorIcon,
      @NonNull ThemeRelativeLayout scoreDetailLayout, @NonNull ImageView scoreHeaderDetailClose,
      @NonNull CustomScoreStarView scoreHeaderStar, @NonNull TextView scoreNoCommit,
      @NonNull RelativeLayout scoreNoCommitLayout,
      @NonNull RelativeLayout scoreNoCommitTextLayout, @NonNull TScanTextView scoreNum,
      @NonNull TextView scoreNumDes, @NonNull RelativeLayout scoreNumTs,
      @NonNull ProgressBar scoreProgressFive, @NonNull TextView scoreProgressFivePercent,
      @NonNull ProgressBar scoreProgressFour, @NonNull TextView scoreProgressFourPercent,
      @NonNull ProgressBar scoreProgressOne, @NonNull TextView scoreProgressOnePercent,
      @NonNull ProgressBar scoreProgressThree, @NonNull TextView scoreProgressThreePercent,
      @NonNull ProgressBar scoreProgressTwo, @NonNull TextView scoreProgressTwoPercent,
      @NonNull CustomScoreStarView scoreStarFive, @NonNull LinearLayout scoreStarFiveLayout,
      @NonNull CustomScoreStarView scoreStarFour, @NonNull LinearLayout scoreStarFourLayout,
      @NonNull RelativeLayout scoreStarNumLayout, @NonNull CustomScoreStarView scoreStarOne,
      @NonNull LinearLayout scoreStarOneLayout, @NonNull RelativeLayout scoreStarStateLayout,
      @NonNull CustomScoreStarView scoreStarThree, @NonNull LinearLayout scoreStarThreeLayout,
      @NonNull CustomScoreStarView scoreStarTwo, @NonNull LinearLayout scoreStarTwoLayout,
      @NonNull TextView scoreText, @NonNull RelativeLayout scoreTopLayout,
      @NonNull View scoreTopLine, @NonNull RelativeLayout scoreTopTextLayout) {
    // Plain assignments only; no view is changed or configured here, so constructing the binding
    // has no effect on the view hierarchy.
    this.rootView = rootView;
    this.numText = numText;
    this.pageState = pageState;
    this.scoreBottomLayout = scoreBottomLayout;
    this.scoreBottomLine = scoreBottomLine;
    this.scoreCenterLayout = scoreCenterLayout;
    this.scoreCommitText = scoreCommitText;
    this.scoreContentLayout = scoreContentLayout;
    this.scoreDetailError = scoreDetailError;
    this.scoreDetailErrorClose = scoreDetailErrorClose;
    this.scoreDetailErrorIcon = scoreDetailErrorIcon;
    this.scoreDetailLayout = scoreDetailLayout;
    this.scoreHeaderDetailClose = scoreHeaderDetailClose;
    this.scoreHeaderStar = scoreHeaderStar;
    this.scoreNoCommit = scoreNoCommit;
    this.scoreNoCommitLayout = scoreNoCommitLayout;
    this.scoreNoCommitTextLayout = scoreNoCommitTextLayout;
    this.scoreNum = scoreNum;
    this.scoreNumDes = scoreNumDes;
    this.scoreNumTs = scoreNumTs;
    this.scoreProgressFive = scoreProgressFive;
    this.scoreProgressFivePercent = scoreProgressFivePercent;
    this.scoreProgressFour = scoreProgressFour;
    this.scoreProgressFourPercent = scoreProgressFourPercent;
    this.scoreProgressOne = scoreProgressOne;
    this.scoreProgressOnePercent = scoreProgressOnePercent;
    this.scoreProgressThree = scoreProgressThree;
    this.scoreProgressThreePercent = scoreProgressThreePercent;
    this.scoreProgressTwo = scoreProgressTwo;
    this.scoreProgressTwoPercent = scoreProgressTwoPercent;
    this.scoreStarFive = scoreStarFive;
    this.scoreStarFiveLayout = scoreStarFiveLayout;
    this.scoreStarFour = scoreStarFour;
    this.scoreStarFourLayout = scoreStarFourLayout;
    this.scoreStarNumLayout = scoreStarNumLayout;
    this.scoreStarOne = scoreStarOne;
    this.scoreStarOneLayout = scoreStarOneLayout;
    this.scoreStarStateLayout = scoreStarStateLayout;
    this.scoreStarThree = scoreStarThree;
    this.scoreStarThreeLayout = scoreStarThreeLayout;
    this.scoreStarTwo = scoreStarTwo;
    this.scoreStarTwoLayout = scoreStarTwoLayout;
    this.scoreText = scoreText;
    this.scoreTopLayout = scoreTopLayout;
    this.scoreTopLine = scoreTopLine;
    this.scoreTopTextLayout = scoreTopTextLayout;
  }

  /**
   * Narrows ViewBinding.getRoot's return type so callers get a RelativeLayout without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreStarFinishViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not resolved against any parent, and
    // the view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach branch calls
   * parent.addView without a null check.
   */
  @NonNull
  public static ScoreStarFinishViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so that LayoutInflater can build layout params for the root from it, but
    // attach is always false here. Attaching is done separately below, so bind always receives the
    // root view itself, whether or not it was attached.
    View root = inflater.inflate(LayoutRes2.score_star_finish_view, parent, false);
    if (attachToParent) {
      // Appends root as the last child of parent, using the layout params that inflate derived
      // from parent.
      parent.addView(root);
    }
    // bind can still throw if the layout lacks a required id. When attachToParent is true, root
    // has already been added to parent by that point and stays attached after the exception.
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere, not only one from inflate. rootView must be a
   * RelativeLayout, or the cast in the final return throws ClassCastException.
   */
  @NonNull
  public static ScoreStarFinishViewBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Labeled block. Each break skips the return and lands on the throw after the block, with id
    // still holding the id whose lookup failed, which is why id is assigned before every lookup.
    missingId: {
      // Lookups run in this fixed order, alphabetical by id name, so if several ids are missing
      // only the first in this sequence is reported. For example, if num_text is found and
      // page_state is not, the block exits at the second check with id equal to
      // IdResources.page_state.
      id = IdResources.num_text;
      // findChildViewById returns null when no descendant of rootView has this id. Its result is
      // cast to the declared local type at this assignment, so a view of an unrelated class under
      // the id fails with ClassCastException rather than returning null.
      TScanTextView numText = ViewBindings.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      id = IdResources.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = IdResources.score_bottom_layout;
      RelativeLayout scoreBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreBottomLayout == null) {
        break missingId;
      }

      id = IdResources.score_bottom_line;
      View scoreBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (scoreBottomLine == null) {
        break missingId;
      }

      id = IdResources.score_center_layout;
      RelativeLayout scoreCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreCenterLayout == null) {
        break missingId;
      }

      id = IdResources.score_commit_text;
      TextView scoreCommitText = ViewBindings.findChildViewById(rootView, id);
      if (scoreCommitText == null) {
        break missingId;
      }

      id = IdResources.score_content_layout;
      RelativeLayout scoreContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreContentLayout == null) {
        break missingId;
      }

      id = IdResources.score_detail_error;
      ThemeRelativeLayout scoreDetailError = ViewBindings.findChildViewById(rootView, id);
      if (scoreDetailError == null) {
        break missingId;
      }

      id = IdResources.score_detail_error_close;
      ImageView scoreDetailErrorClose = ViewBindings.findChildViewById(rootView, id);
      if (scoreDetailErrorClose == null) {
        break missingId;
      }

      id = IdResources.score_detail_error_icon;
      ImageView scoreDetailErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (scoreDetailErrorIcon == null) {
        break missingId;
      }

      id = IdResources.score_detail_layout;
      ThemeRelativeLayout scoreDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreDetailLayout == null) {
        break missingId;
      }

      id = IdResources.score_header_detail_close;
      ImageView scoreHeaderDetailClose = ViewBindings.findChildViewById(rootView, id);
      if (scoreHeaderDetailClose == null) {
        break missingId;
      }

      id = IdResources.score_header_star;
      CustomScoreStarView scoreHeaderStar = ViewBindings.findChildViewById(rootView, id);
      if (scoreHeaderStar == null) {
        break missingId;
      }

      id = IdResources.score_no_commit;
      TextView scoreNoCommit = ViewBindings.findChildViewById(rootView, id);
      if (scoreNoCommit == null) {
        break missingId;
      }

      id = IdResources.score_no_commit_layout;
      RelativeLayout scoreNoCommitLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreNoCommitLayout == null) {
        break missingId;
      }

      id = IdResources.score_no_commit_text_layout;
      RelativeLayout scoreNoCommitTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreNoCommitTextLayout == null) {
        break missingId;
      }

      id = IdResources.score_num;
      TScanTextView scoreNum = ViewBindings.findChildViewById(rootView, id);
      if (scoreNum == null) {
        break missingId;
      }

      id = IdResources.score_num_des;
      TextView scoreNumDes = ViewBindings.findChildViewById(rootView, id);
      if (scoreNumDes == null) {
        break missingId;
      }

      id = IdResources.score_num_ts;
      RelativeLayout scoreNumTs = ViewBindings.findChildViewById(rootView, id);
      if (scoreNumTs == null) {
        break missingId;
      }

      // Because the order is alphabetical by id name, the pairs are checked as five, four, one,
      // three, two rather than in numeric order. This decides which id the exception names when
      // several pairs are missing.
      id = IdResources.score_progress_five;
      ProgressBar scoreProgressFive = ViewBindings.findChildViewById(rootView, id);
      if (scoreProgressFive == null) {
        break missingId;
      }

      id = IdResources.score_progress_five_percent;
      TextView scoreProgressFivePercent = ViewBindings.findChildViewById(rootView, id);
      if (scoreProgressFivePercent == null) {
        break missingId;
      }

      id = IdResources.score_progress_four;
      ProgressBar scoreProgressFour = ViewBindings.findChildViewById(rootView, id);
      if (scoreProgressFour == null) {
        break missingId;
      }

      id = IdResources.score_progress_four_percent;
      TextView scoreProgressFourPercent = ViewBindings.findChildViewById(rootView, id);
      if (scoreProgressFourPercent == null) {
        break missingId;
      }

      id = IdResources.score_progress_one;
      ProgressBar scoreProgressOne = ViewBindings.findChildViewById(rootView, id);
      if (scoreProgressOne == null) {
        break missingId;
      }

      id = IdResources.score_progress_one_percent;
      TextView scoreProgressOnePercent = ViewBindings.findChildViewById(rootView, id);
      if (scoreProgressOnePercent == null) {
        break missingId;
      }

      id = IdResources.score_progress_three;
      ProgressBar scoreProgressThree = ViewBindings.findChildViewById(rootView, id);
      if (scoreProgressThree == null) {
        break missingId;
      }

      id = IdResources.score_progress_three_percent;
      TextView scoreProgressThreePercent = ViewBindings.findChildViewById(rootView, id);
      if (scoreProgressThreePercent == null) {
        break missingId;
      }

      id = IdResources.score_progress_two;
      ProgressBar scoreProgressTwo = ViewBindings.findChildViewById(rootView, id);
      if (scoreProgressTwo == null) {
        break missingId;
      }

      id = IdResources.score_progress_two_percent;
      TextView scoreProgressTwoPercent = ViewBindings.findChildViewById(rootView, id);
      if (scoreProgressTwoPercent == null) {
        break missingId;
      }

      // Each star view is checked just before its LinearLayout. So a layout that has
      // score_star_five but lacks score_star_five_layout reports the _layout id.
      id = IdResources.score_star_five;
      CustomScoreStarView scoreStarFive = ViewBindings.findChildViewById(rootView, id);
      if (scoreStarFive == null) {
        break missingId;
      }

      id = IdResources.score_star_five_layout;
      LinearLayout scoreStarFiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreStarFiveLayout == null) {
        break missingId;
      }

      id = IdResources.score_star_four;
      CustomScoreStarView scoreStarFour = ViewBindings.findChildViewById(rootView, id);
      if (scoreStarFour == null) {
        break missingId;
      }

      id = IdResources.score_star_four_layout;
      LinearLayout scoreStarFourLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreStarFourLayout == null) {
        break missingId;
      }

      // score_star_num_layout sits between the four and one pairs only because of the alphabetical
      // ordering of ids, not because of where it appears in the layout.
      id = IdResources.score_star_num_layout;
      RelativeLayout scoreStarNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreStarNumLayout == null) {
        break missingId;
      }

      id = IdResources.score_star_one;
      CustomScoreStarView scoreStarOne = ViewBindings.findChildViewById(rootView, id);
      if (scoreStarOne == null) {
        break missingId;
      }

      id = IdResources.score_star_one_layout;
      LinearLayout scoreStarOneLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreStarOneLayout == null) {
        break missingId;
      }

      id = IdResources.score_star_state_layout;
      RelativeLayout scoreStarStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreStarStateLayout == null) {
        break missingId;
      }

      id = IdResources.score_star_three;
      CustomScoreStarView scoreStarThree = ViewBindings.findChildViewById(rootView, id);
      if (scoreStarThree == null) {
        break missingId;
      }

      id = IdResources.score_star_three_layout;
      LinearLayout scoreStarThreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreStarThreeLayout == null) {
        break missingId;
      }

      id = IdResources.score_star_two;
      CustomScoreStarView scoreStarTwo = ViewBindings.findChildViewById(rootView, id);
      if (scoreStarTwo == null) {
        break missingId;
      }

      id = IdResources.score_star_two_layout;
      LinearLayout scoreStarTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreStarTwoLayout == null) {
        break missingId;
      }

      id = IdResources.score_text;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = IdResources.score_top_layout;
      RelativeLayout scoreTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreTopLayout == null) {
        break missingId;
      }

      id = IdResources.score_top_line;
      View scoreTopLine = ViewBindings.findChildViewById(rootView, id);
      if (scoreTopLine == null) {
        break missingId;
      }

      id = IdResources.score_top_text_layout;
      RelativeLayout scoreTopTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreTopTextLayout == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast to RelativeLayout happens here,
      // after all lookups, so a wrong root type surfaces as ClassCastException only when every
      // child exists; otherwise the missing-view exception is thrown first.
      return new ScoreStarFinishViewBinding((RelativeLayout) rootView, numText, pageState,
          scoreBottomLayout, scoreBottomLine, scoreCenterLayout, scoreCommitText,
          scoreContentLayout, scoreDetailError, scoreDetailErrorClose, scoreDetailErrorIcon,
          scoreDetailLayout, scoreHeaderDetailClose, scoreHeaderStar, scoreNoCommit,
          scoreNoCommitLayout, scoreNoCommitTextLayout, scoreNum, scoreNumDes, scoreNumTs,
          scoreProgressFive, scoreProgressFivePercent, scoreProgressFour,
          scoreProgressFourPercent, scoreProgressOne, scoreProgressOnePercent, scoreProgressThree,
          scoreProgressThreePercent, scoreProgressTwo, scoreProgressTwoPercent, scoreStarFive,
          scoreStarFiveLayout, scoreStarFour, scoreStarFourLayout, scoreStarNumLayout,
          scoreStarOne, scoreStarOneLayout, scoreStarStateLayout, scoreStarThree,
          scoreStarThreeLayout, scoreStarTwo, scoreStarTwoLayout, scoreText, scoreTopLayout,
          scoreTopLine, scoreTopTextLayout);
    }
    // Reached only through a break. getResourceName returns the package:type/entry form, so a
    // missing page_state yields a name ending in id/page_state. It throws
    // Resources.NotFoundException if id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor inflate declares it, and callers are
    // not forced to catch it. The message carries the resource name instead of the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
