/*
 * Wraps the item layout LayoutRes2.item_rank_list_star_top, whose root is a ThemeRelativeLayout,
 * and exposes twenty-seven of its child views as final public fields. inflate creates the tree
 * from the layout (optionally adding it to a parent) and hands it to bind. bind resolves each
 * ViewIds constant in a fixed order, and either stops at the first missing one with an exception
 * or passes all of them to the private constructor. Every instance therefore holds a complete,
 * non-null set of views. Nothing is cached or shared between instances; each call to bind searches
 * the given tree again.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.UserHeadView;
import com.qq.ac.android.view.themeview.TScanTextView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class ItemRankListStarTopBinding implements ViewBinding {
  /**
   * The root is kept private and returned by getRoot with its concrete type, so callers can use
   * ThemeRelativeLayout methods without casting.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * comicTitleFirst/Second/Third, imgStarFirst/Second/Third and starFirst/Second/ThirdLayout form
   * three parallel slots, each view under its own ID. There is no array or index, so code that
   * fills them must name each slot's views one by one.
   */
  @NonNull
  public final TextView comicTitleFirst;

  @NonNull
  public final TextView comicTitleSecond;

  @NonNull
  public final TextView comicTitleThird;

  /**
   * The common* views have IDs distinct from imgHead, tvDescMain, tvDescUnit and userName. They
   * are separate view objects, so setting one group leaves the other unchanged.
   */
  @NonNull
  public final LinearLayout commonDescLayout;

  @NonNull
  public final UserHeadView commonImgHead;

  @NonNull
  public final TScanTextView commonTvDescMain;

  @NonNull
  public final TextView commonTvDescUnit;

  @NonNull
  public final TextView commonUserName;

  @NonNull
  public final UserHeadView imgHead;

  /**
   * This is a RoundImageView here, while the star common binding reads the same ViewIds.img_medal
   * as a plain ImageView. The declared type must match this layout's tag, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final RoundImageView imgMedal;

  @NonNull
  public final RoundImageView imgStarFirst;

  @NonNull
  public final RoundImageView imgStarSecond;

  @NonNull
  public final RoundImageView imgStarThird;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final RelativeLayout rankNumberLayout;

  @NonNull
  public final RelativeLayout starCommonLayout;

  @NonNull
  public final RelativeLayout starFirstLayout;

  @NonNull
  public final RelativeLayout starSecondLayout;

  @NonNull
  public final RelativeLayout starThirdLayout;

  @NonNull
  public final RelativeLayout starTopLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TScanTextView tvDescMain;

  @NonNull
  public final TextView tvDescUnit;

  /**
   * Four fields here (commonTvDescMain, tvDescMain, tvRank, tvTopRank) use TScanTextView. tvRank
   * and tvTopRank come from separate IDs and are different instances.
   */
  @NonNull
  public final TScanTextView tvRank;

  @NonNull
  public final TScanTextView tvTopRank;

  @NonNull
  public final TextView userName;

  private ItemRankListStarTopBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull TextView comicTitleFirst,
      @NonNull TextView comicTitleSecond, @NonNull TextView comicTitleThird,
      @NonNull LinearLayout commonDescLayout, @NonNull UserHeadView commonImgHead,
      @NonNull TScanTextView commonTvDescMain, @NonNull TextView commonTvDescUnit,
      @NonNull TextView commonUserName, @NonNull UserHeadView imgHead,
      @NonNull RoundImageView imgMedal, @NonNull RoundImageView imgStarFirst,
      @NonNull RoundImageView imgStarSecond, @NonNull RoundImageView imgStarThird,
      @NonNull LinearLayout middleLayout, @NonNull RelativeLayout rankNumberLayout,
      @NonNull RelativeLayout starCommonLayout, @NonNull RelativeLayout starFirstLayout,
      @NonNull RelativeLayout starSecondLayout, @NonNull RelativeLayout starThirdLayout,
      @NonNull RelativeLayout starTopLayout, @NonNull RelativeLayout topLayout,
      @NonNull TScanTextView tvDescMain, @NonNull TextView tvDescUnit,
      @NonNull TScanTextView tvRank, @NonNull TScanTextView tvTopRank, @NonNull TextView userName) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.comicTitleFirst = comicTitleFirst;
    this.comicTitleSecond = comicTitleSecond;
    this.comicTitleThird = comicTitleThird;
    this.commonDescLayout = commonDescLayout;
    this.commonImgHead = commonImgHead;
    this.commonTvDescMain = commonTvDescMain;
    this.commonTvDescUnit = commonTvDescUnit;
    this.commonUserName = commonUserName;
    this.imgHead = imgHead;
    this.imgMedal = imgMedal;
    this.imgStarFirst = imgStarFirst;
    this.imgStarSecond = imgStarSecond;
    this.imgStarThird = imgStarThird;
    this.middleLayout = middleLayout;
    this.rankNumberLayout = rankNumberLayout;
    this.starCommonLayout = starCommonLayout;
    this.starFirstLayout = starFirstLayout;
    this.starSecondLayout = starSecondLayout;
    this.starThirdLayout = starThirdLayout;
    this.starTopLayout = starTopLayout;
    this.topLayout = topLayout;
    this.tvDescMain = tvDescMain;
    this.tvDescUnit = tvDescUnit;
    this.tvRank = tvRank;
    this.tvTopRank = tvTopRank;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_* attributes get no LayoutParams from a parent.
   * Call the three-argument overload when the item is placed in a container.
   */
  @NonNull
  public static ItemRankListStarTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankListStarTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can generate matching LayoutParams. Attaching
    // is left to the explicit addView below, so the order is inflate, optional attach, then bind.
    View root = inflater.inflate(LayoutRes2.item_rank_list_star_top, parent, false);
    if (attachToParent) {
      // attachToParent being true requires a non-null parent, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs twenty-seven lookups in field-name order. When more than one view is missing, the thrown
   * message names the earliest in that order; for example, bottom_layout is reported ahead of
   * user_name.
   */
  @NonNull
  public static ItemRankListStarTopBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is set before every lookup, so the break carries the exact ID that failed to the code
      // after the block.
      id = ViewIds.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.comic_title_first;
      TextView comicTitleFirst = ViewBindings.findChildViewById(rootView, id);
      if (comicTitleFirst == null) {
        break missingId;
      }

      id = ViewIds.comic_title_second;
      TextView comicTitleSecond = ViewBindings.findChildViewById(rootView, id);
      if (comicTitleSecond == null) {
        break missingId;
      }

      id = ViewIds.comic_title_third;
      TextView comicTitleThird = ViewBindings.findChildViewById(rootView, id);
      if (comicTitleThird == null) {
        break missingId;
      }

      id = ViewIds.common_desc_layout;
      LinearLayout commonDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonDescLayout == null) {
        break missingId;
      }

      id = ViewIds.common_img_head;
      UserHeadView commonImgHead = ViewBindings.findChildViewById(rootView, id);
      if (commonImgHead == null) {
        break missingId;
      }

      id = ViewIds.common_tv_desc_main;
      TScanTextView commonTvDescMain = ViewBindings.findChildViewById(rootView, id);
      if (commonTvDescMain == null) {
        break missingId;
      }

      id = ViewIds.common_tv_desc_unit;
      TextView commonTvDescUnit = ViewBindings.findChildViewById(rootView, id);
      if (commonTvDescUnit == null) {
        break missingId;
      }

      id = ViewIds.common_user_name;
      TextView commonUserName = ViewBindings.findChildViewById(rootView, id);
      if (commonUserName == null) {
        break missingId;
      }

      id = ViewIds.img_head;
      UserHeadView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = ViewIds.img_medal;
      RoundImageView imgMedal = ViewBindings.findChildViewById(rootView, id);
      if (imgMedal == null) {
        break missingId;
      }

      id = ViewIds.img_star_first;
      RoundImageView imgStarFirst = ViewBindings.findChildViewById(rootView, id);
      if (imgStarFirst == null) {
        break missingId;
      }

      id = ViewIds.img_star_second;
      RoundImageView imgStarSecond = ViewBindings.findChildViewById(rootView, id);
      if (imgStarSecond == null) {
        break missingId;
      }

      id = ViewIds.img_star_third;
      RoundImageView imgStarThird = ViewBindings.findChildViewById(rootView, id);
      if (imgStarThird == null) {
        break missingId;
      }

      // middle_layout, img_medal, tv_desc_main, tv_desc_unit and tv_rank are also looked up by the
      // star common binding. This works because each search starts at the given rootView, so an ID
      // only has to be findable within one inflated tree.
      id = ViewIds.middle_layout;
      LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = ViewIds.rank_number_layout;
      RelativeLayout rankNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankNumberLayout == null) {
        break missingId;
      }

      id = ViewIds.star_common_layout;
      RelativeLayout starCommonLayout = ViewBindings.findChildViewById(rootView, id);
      if (starCommonLayout == null) {
        break missingId;
      }

      id = ViewIds.star_first_layout;
      RelativeLayout starFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (starFirstLayout == null) {
        break missingId;
      }

      id = ViewIds.star_second_layout;
      RelativeLayout starSecondLayout = ViewBindings.findChildViewById(rootView, id);
      if (starSecondLayout == null) {
        break missingId;
      }

      id = ViewIds.star_third_layout;
      RelativeLayout starThirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (starThirdLayout == null) {
        break missingId;
      }

      id = ViewIds.star_top_layout;
      RelativeLayout starTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (starTopLayout == null) {
        break missingId;
      }

      id = ViewIds.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_desc_main;
      TScanTextView tvDescMain = ViewBindings.findChildViewById(rootView, id);
      if (tvDescMain == null) {
        break missingId;
      }

      id = ViewIds.tv_desc_unit;
      TextView tvDescUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDescUnit == null) {
        break missingId;
      }

      id = ViewIds.tv_rank;
      TScanTextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = ViewIds.tv_top_rank;
      TScanTextView tvTopRank = ViewBindings.findChildViewById(rootView, id);
      if (tvTopRank == null) {
        break missingId;
      }

      id = ViewIds.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeeded. The cast still throws
      // ClassCastException if the root is not a ThemeRelativeLayout.
      return new ItemRankListStarTopBinding((ThemeRelativeLayout) rootView, bottomLayout,
          comicTitleFirst, comicTitleSecond, comicTitleThird, commonDescLayout, commonImgHead,
          commonTvDescMain, commonTvDescUnit, commonUserName, imgHead, imgMedal, imgStarFirst,
          imgStarSecond, imgStarThird, middleLayout, rankNumberLayout, starCommonLayout,
          starFirstLayout, starSecondLayout, starThirdLayout, starTopLayout, topLayout, tvDescMain,
          tvDescUnit, tvRank, tvTopRank, userName);
    }
    // Converts the numeric ID into its "package:id/entry" resource name, so the message points to
    // a layout entry and not a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a tree lacking any one view can never produce a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
