/*
 * Wraps the view tree of the score_star_finish_view layout in an object whose final fields point
 * straight at its named child views, so callers avoid repeated id lookups. Either inflate overload
 * builds the tree through a LayoutInflater and hands its root to bind, and bind can also be called
 * directly on a tree inflated elsewhere. bind resolves each child id in a fixed order and stops at
 * the first one that is absent. It then either builds the binding through the private constructor
 * or throws a NullPointerException naming that id. A built binding holds nothing beyond these
 * references, and getRoot returns the same root that was bound.
 */
package com.qq.ac.android.databinding;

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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.CustomScoreStarView;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.themeview.TScanTextView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T12TextView;

/**
 * Implements ViewBinding, so generic code can reach the root through getRoot without knowing this
 * concrete set of fields.
 */
public final class ScoreStarFinishViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the bound view to RelativeLayout
   * before it lands here, so a layout whose root is another class fails inside bind rather than
   * later.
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
   * scoreBottomLine and scoreTopLine are typed as plain View, so any view class carrying these ids
   * satisfies the lookup; no narrower type is checked.
   */
  @NonNull
  public final View scoreBottomLine;

  @NonNull
  public final RelativeLayout scoreCenterLayout;

  @NonNull
  public final T12TextView scoreCommitText;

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
  public final T11TextView scoreNumDes;

  @NonNull
  public final RelativeLayout scoreNumTs;

  /**
   * The ProgressBar and T11TextView fields form five pairs, one to five, where each text view's id
   * is its bar's id plus a _percent suffix; nothing in this class ties a bar to its text beyond
   * that shared id stem.
   */
  @NonNull
  public final ProgressBar scoreProgressFive;

  @NonNull
  public final T11TextView scoreProgressFivePercent;

  @NonNull
  public final ProgressBar scoreProgressFour;

  @NonNull
  public final T11TextView scoreProgressFourPercent;

  @NonNull
  public final ProgressBar scoreProgressOne;

  @NonNull
  public final T11TextView scoreProgressOnePercent;

  @NonNull
  public final ProgressBar scoreProgressThree;

  @NonNull
  public final T11TextView scoreProgressThreePercent;

  @NonNull
  public final ProgressBar scoreProgressTwo;

  @NonNull
  public final T11TextView scoreProgressTwoPercent;

  /**
   * Likewise each numbered CustomScoreStarView, one to five, is paired with a LinearLayout whose
   * id adds a _layout suffix; scoreHeaderStar is a separate CustomScoreStarView outside that
   * series.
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
  public final T12TextView scoreText;

  @NonNull
  public final RelativeLayout scoreTopLayout;

  @NonNull
  public final View scoreTopLine;

  @NonNull
  public final RelativeLayout scoreTopTextLayout;

  /**
   * Private so that instances come only from bind; the parameter order matches the field order and
   * the single call in bind, so adding a view means changing the parameter list, the assignments
   * and that call together.
   */
  private ScoreStarFinishViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TScanTextView numText, @NonNull PageStateView pageState,
      @NonNull RelativeLayout scoreBottomLayout, @NonNull View scoreBottomLine,
      @NonNull RelativeLayout scoreCenterLayout, @NonNull T12TextView scoreCommitText,
      @NonNull RelativeLayout scoreContentLayout, @NonNull ThemeRelativeLayout scoreDetailError,
      @NonNull ImageView scoreDetailErrorClose, @NonNull ImageView scoreDetailErrorIcon,
      @NonNull ThemeRelativeLayout scoreDetailLayout, @NonNull ImageView scoreHeaderDetailClose,
      @NonNull CustomScoreStarView scoreHeaderStar, @NonNull TextView scoreNoCommit,
      @NonNull RelativeLayout scoreNoCommitLayout,
      @NonNull RelativeLayout scoreNoCommitTextLayout, @NonNull TScanTextView scoreNum,
      @NonNull T11TextView scoreNumDes, @NonNull RelativeLayout scoreNumTs,
      @NonNull ProgressBar scoreProgressFive, @NonNull T11TextView scoreProgressFivePercent,
      @NonNull ProgressBar scoreProgressFour, @NonNull T11TextView scoreProgressFourPercent,
      @NonNull ProgressBar scoreProgressOne, @NonNull T11TextView scoreProgressOnePercent,
      @NonNull ProgressBar scoreProgressThree, @NonNull T11TextView scoreProgressThreePercent,
      @NonNull ProgressBar scoreProgressTwo, @NonNull T11TextView scoreProgressTwoPercent,
      @NonNull CustomScoreStarView scoreStarFive, @NonNull LinearLayout scoreStarFiveLayout,
      @NonNull CustomScoreStarView scoreStarFour, @NonNull LinearLayout scoreStarFourLayout,
      @NonNull RelativeLayout scoreStarNumLayout, @NonNull CustomScoreStarView scoreStarOne,
      @NonNull LinearLayout scoreStarOneLayout, @NonNull RelativeLayout scoreStarStateLayout,
      @NonNull CustomScoreStarView scoreStarThree, @NonNull LinearLayout scoreStarThreeLayout,
      @NonNull CustomScoreStarView scoreStarTwo, @NonNull LinearLayout scoreStarTwoLayout,
      @NonNull T12TextView scoreText, @NonNull RelativeLayout scoreTopLayout,
      @NonNull View scoreTopLine, @NonNull RelativeLayout scoreTopTextLayout) {
    // Plain reference copies; the constructor checks nothing itself and relies on bind having
    // already rejected every null lookup.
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
   * Returns the exact view handed to bind, typed as RelativeLayout rather than View because of the
   * cast done there.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere and LayoutInflater ignores the
   * root's layout_ attributes; the caller must add the root to a container itself.
   */
  @NonNull
  public static ScoreStarFinishViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Use this overload when the root will live inside parent; passing parent even without attaching
   * lets LayoutInflater build matching LayoutParams from the root's layout_ attributes.
   */
  @NonNull
  public static ScoreStarFinishViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by hand below, so inflate returns
    // the layout's own root rather than parent, which is the view bind needs.
    View root = inflater.inflate(LayoutRes2.score_star_finish_view, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly; with a null parent and false, this overload behaves like the one-argument one.
    if (attachToParent) {
      // The single-argument addView appends the root after parent's existing children, using the
      // LayoutParams produced during inflation.
      parent.addView(root);
    }
    // Binding runs on the inflated root in both branches, so the returned object is the same
    // whether or not the view was attached.
    return bind(root);
  }

  /**
   * Accepts any view, not only one produced by the inflate overloads, as long as it is a
   * RelativeLayout containing every id below; ViewBindings.findChildViewById returns null when no
   * view below rootView carries the id.
   */
  @NonNull
  public static ScoreStarFinishViewBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // id is declared before this labeled block so that a break leaves it holding the id that
    // failed; the code after the block is reached only through such a break, because the block
    // ends in a return.
    missingId: {
      // The checks run in this fixed sequence and each one overwrites id first; if, say, both
      // num_text and score_text are absent, the break happens here at num_text and the error names
      // num_text alone.
      id = ViewIds.num_text;
      // The generic return type is bound to the declared local type, so a view with this id that
      // is not a TScanTextView raises ClassCastException at this assignment before the null check
      // is reached; every lookup below behaves the same way for its own type.
      TScanTextView numText = ViewBindings.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.score_bottom_layout;
      RelativeLayout scoreBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreBottomLayout == null) {
        break missingId;
      }

      id = ViewIds.score_bottom_line;
      View scoreBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (scoreBottomLine == null) {
        break missingId;
      }

      id = ViewIds.score_center_layout;
      RelativeLayout scoreCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreCenterLayout == null) {
        break missingId;
      }

      id = ViewIds.score_commit_text;
      T12TextView scoreCommitText = ViewBindings.findChildViewById(rootView, id);
      if (scoreCommitText == null) {
        break missingId;
      }

      id = ViewIds.score_content_layout;
      RelativeLayout scoreContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreContentLayout == null) {
        break missingId;
      }

      id = ViewIds.score_detail_error;
      ThemeRelativeLayout scoreDetailError = ViewBindings.findChildViewById(rootView, id);
      if (scoreDetailError == null) {
        break missingId;
      }

      id = ViewIds.score_detail_error_close;
      ImageView scoreDetailErrorClose = ViewBindings.findChildViewById(rootView, id);
      if (scoreDetailErrorClose == null) {
        break missingId;
      }

      id = ViewIds.score_detail_error_icon;
      ImageView scoreDetailErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (scoreDetailErrorIcon == null) {
        break missingId;
      }

      id = ViewIds.score_detail_layout;
      ThemeRelativeLayout scoreDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreDetailLayout == null) {
        break missingId;
      }

      id = ViewIds.score_header_detail_close;
      ImageView scoreHeaderDetailClose = ViewBindings.findChildViewById(rootView, id);
      if (scoreHeaderDetailClose == null) {
        break missingId;
      }

      id = ViewIds.score_header_star;
      CustomScoreStarView scoreHeaderStar = ViewBindings.findChildViewById(rootView, id);
      if (scoreHeaderStar == null) {
        break missingId;
      }

      // scoreNoCommit is checked only against TextView, unlike the T11TextView and T12TextView
      // fields, so any TextView with this id passes.
      id = ViewIds.score_no_commit;
      TextView scoreNoCommit = ViewBindings.findChildViewById(rootView, id);
      if (scoreNoCommit == null) {
        break missingId;
      }

      id = ViewIds.score_no_commit_layout;
      RelativeLayout scoreNoCommitLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreNoCommitLayout == null) {
        break missingId;
      }

      id = ViewIds.score_no_commit_text_layout;
      RelativeLayout scoreNoCommitTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreNoCommitTextLayout == null) {
        break missingId;
      }

      id = ViewIds.score_num;
      TScanTextView scoreNum = ViewBindings.findChildViewById(rootView, id);
      if (scoreNum == null) {
        break missingId;
      }

      id = ViewIds.score_num_des;
      T11TextView scoreNumDes = ViewBindings.findChildViewById(rootView, id);
      if (scoreNumDes == null) {
        break missingId;
      }

      id = ViewIds.score_num_ts;
      RelativeLayout scoreNumTs = ViewBindings.findChildViewById(rootView, id);
      if (scoreNumTs == null) {
        break missingId;
      }

      // The progress lookups alternate bar then percent text in the order five, four, one, three,
      // two, which is alphabetical rather than numeric; this order only decides which id is
      // reported when several are missing.
      id = ViewIds.score_progress_five;
      ProgressBar scoreProgressFive = ViewBindings.findChildViewById(rootView, id);
      if (scoreProgressFive == null) {
        break missingId;
      }

      id = ViewIds.score_progress_five_percent;
      T11TextView scoreProgressFivePercent = ViewBindings.findChildViewById(rootView, id);
      if (scoreProgressFivePercent == null) {
        break missingId;
      }

      id = ViewIds.score_progress_four;
      ProgressBar scoreProgressFour = ViewBindings.findChildViewById(rootView, id);
      if (scoreProgressFour == null) {
        break missingId;
      }

      id = ViewIds.score_progress_four_percent;
      T11TextView scoreProgressFourPercent = ViewBindings.findChildViewById(rootView, id);
      if (scoreProgressFourPercent == null) {
        break missingId;
      }

      id = ViewIds.score_progress_one;
      ProgressBar scoreProgressOne = ViewBindings.findChildViewById(rootView, id);
      if (scoreProgressOne == null) {
        break missingId;
      }

      id = ViewIds.score_progress_one_percent;
      T11TextView scoreProgressOnePercent = ViewBindings.findChildViewById(rootView, id);
      if (scoreProgressOnePercent == null) {
        break missingId;
      }

      id = ViewIds.score_progress_three;
      ProgressBar scoreProgressThree = ViewBindings.findChildViewById(rootView, id);
      if (scoreProgressThree == null) {
        break missingId;
      }

      id = ViewIds.score_progress_three_percent;
      T11TextView scoreProgressThreePercent = ViewBindings.findChildViewById(rootView, id);
      if (scoreProgressThreePercent == null) {
        break missingId;
      }

      id = ViewIds.score_progress_two;
      ProgressBar scoreProgressTwo = ViewBindings.findChildViewById(rootView, id);
      if (scoreProgressTwo == null) {
        break missingId;
      }

      id = ViewIds.score_progress_two_percent;
      T11TextView scoreProgressTwoPercent = ViewBindings.findChildViewById(rootView, id);
      if (scoreProgressTwoPercent == null) {
        break missingId;
      }

      // The star views follow the same alphabetical sequence, each followed by its _layout
      // container, with score_star_num_layout and score_star_state_layout placed where their names
      // sort.
      id = ViewIds.score_star_five;
      CustomScoreStarView scoreStarFive = ViewBindings.findChildViewById(rootView, id);
      if (scoreStarFive == null) {
        break missingId;
      }

      id = ViewIds.score_star_five_layout;
      LinearLayout scoreStarFiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreStarFiveLayout == null) {
        break missingId;
      }

      id = ViewIds.score_star_four;
      CustomScoreStarView scoreStarFour = ViewBindings.findChildViewById(rootView, id);
      if (scoreStarFour == null) {
        break missingId;
      }

      id = ViewIds.score_star_four_layout;
      LinearLayout scoreStarFourLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreStarFourLayout == null) {
        break missingId;
      }

      id = ViewIds.score_star_num_layout;
      RelativeLayout scoreStarNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreStarNumLayout == null) {
        break missingId;
      }

      id = ViewIds.score_star_one;
      CustomScoreStarView scoreStarOne = ViewBindings.findChildViewById(rootView, id);
      if (scoreStarOne == null) {
        break missingId;
      }

      id = ViewIds.score_star_one_layout;
      LinearLayout scoreStarOneLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreStarOneLayout == null) {
        break missingId;
      }

      id = ViewIds.score_star_state_layout;
      RelativeLayout scoreStarStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreStarStateLayout == null) {
        break missingId;
      }

      id = ViewIds.score_star_three;
      CustomScoreStarView scoreStarThree = ViewBindings.findChildViewById(rootView, id);
      if (scoreStarThree == null) {
        break missingId;
      }

      id = ViewIds.score_star_three_layout;
      LinearLayout scoreStarThreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreStarThreeLayout == null) {
        break missingId;
      }

      id = ViewIds.score_star_two;
      CustomScoreStarView scoreStarTwo = ViewBindings.findChildViewById(rootView, id);
      if (scoreStarTwo == null) {
        break missingId;
      }

      id = ViewIds.score_star_two_layout;
      LinearLayout scoreStarTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreStarTwoLayout == null) {
        break missingId;
      }

      id = ViewIds.score_text;
      T12TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = ViewIds.score_top_layout;
      RelativeLayout scoreTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreTopLayout == null) {
        break missingId;
      }

      id = ViewIds.score_top_line;
      View scoreTopLine = ViewBindings.findChildViewById(rootView, id);
      if (scoreTopLine == null) {
        break missingId;
      }

      // Last lookup; getting past this check means every id in this method was found.
      id = ViewIds.score_top_text_layout;
      RelativeLayout scoreTopTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreTopTextLayout == null) {
        break missingId;
      }

      // The only path that builds a binding; the cast of rootView to RelativeLayout happens after
      // all child lookups, so a wrong root class surfaces only once every child id has been found.
      return new ScoreStarFinishViewBinding((RelativeLayout) rootView, numText, pageState,
          scoreBottomLayout, scoreBottomLine, scoreCenterLayout, scoreCommitText,
          scoreContentLayout, scoreDetailError, scoreDetailErrorClose, scoreDetailErrorIcon,
          scoreDetailLayout, scoreHeaderDetailClose, scoreHeaderStar, scoreNoCommit,
          scoreNoCommitLayout, scoreNoCommitTextLayout, scoreNum, scoreNumDes, scoreNumTs,
          scoreProgressFive, scoreProgressFivePercent, scoreProgressFour, scoreProgressFourPercent,
          scoreProgressOne, scoreProgressOnePercent, scoreProgressThree, scoreProgressThreePercent,
          scoreProgressTwo, scoreProgressTwoPercent, scoreStarFive, scoreStarFiveLayout,
          scoreStarFour, scoreStarFourLayout, scoreStarNumLayout, scoreStarOne, scoreStarOneLayout,
          scoreStarStateLayout, scoreStarThree, scoreStarThreeLayout, scoreStarTwo,
          scoreStarTwoLayout, scoreText, scoreTopLayout, scoreTopLine, scoreTopTextLayout);
    }
    // Reached only through a break, with id still set to the failed lookup; getResourceName turns
    // the integer into its full package:type/name form, so the message names the view rather than
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and both inflate overloads need no
    // throws clause; the message joins the fixed prefix with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
