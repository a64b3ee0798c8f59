/*
 * Binds the rank list item layout LayoutRes2.item_rank_list, whose root is a ThemeRelativeLayout,
 * to 21 typed child fields. inflate creates the view tree and passes it to bind. bind looks up
 * every child by its ViewIds constant, in the same order as the fields, and only then calls the
 * private constructor, so a returned binding has no null field. The lookups stop at the first
 * missing child, and its resource name goes into a NullPointerException. The child types include
 * RoundImageView, TScanTextView and a ViewStub.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.TScanTextView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class ItemRankListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is the ThemeRelativeLayout itself
   * rather than View.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final TextView collect;

  /**
   * A RelativeLayout looked up separately from the collect TextView; both are required, so a
   * layout with only one of them fails in bind.
   */
  @NonNull
  public final RelativeLayout collectFrame;

  @NonNull
  public final RoundImageView imgAlbum;

  @NonNull
  public final ImageView imgMedal;

  @NonNull
  public final ImageView imgTrend;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final LinearLayout rankLayout;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * Typed as ConstraintLayout, while the sibling rightLayout is a LinearLayout. Each lookup
   * returns whatever view has the ID, so the declared type must match the layout or the assignment
   * in bind throws a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rightLayoutContainer;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView trendCount;

  @NonNull
  public final TextView tvAuthor;

  /**
   * Declared as TScanTextView, as is tvRank; the other tv-prefixed fields are plain TextViews.
   */
  @NonNull
  public final TScanTextView tvDescMain;

  @NonNull
  public final TextView tvDescSub;

  @NonNull
  public final TextView tvDescUnit;

  @NonNull
  public final TextView tvDescUpdate;

  @NonNull
  public final TScanTextView tvRank;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  /**
   * A ViewStub removes itself from the hierarchy when ViewStub.inflate() runs. After that, this
   * field still points at the detached stub, and the inflated view has to be taken from inflate's
   * return value.
   */
  @NonNull
  public final ViewStub viewStubDiscuss;

  /**
   * Only bind calls this constructor, after every argument has been found, so each field is
   * assigned once and is non-null.
   */
  private ItemRankListBinding(@NonNull ThemeRelativeLayout rootView, @NonNull TextView btnFollow,
      @NonNull TextView collect, @NonNull RelativeLayout collectFrame,
      @NonNull RoundImageView imgAlbum, @NonNull ImageView imgMedal, @NonNull ImageView imgTrend,
      @NonNull LinearLayout middleLayout, @NonNull LinearLayout rankLayout,
      @NonNull LinearLayout rightLayout, @NonNull ConstraintLayout rightLayoutContainer,
      @NonNull LinearLayout titleLayout, @NonNull TextView trendCount, @NonNull TextView tvAuthor,
      @NonNull TScanTextView tvDescMain, @NonNull TextView tvDescSub, @NonNull TextView tvDescUnit,
      @NonNull TextView tvDescUpdate, @NonNull TScanTextView tvRank, @NonNull TextView tvTitle,
      @NonNull TextView tvType, @NonNull ViewStub viewStubDiscuss) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.collect = collect;
    this.collectFrame = collectFrame;
    this.imgAlbum = imgAlbum;
    this.imgMedal = imgMedal;
    this.imgTrend = imgTrend;
    this.middleLayout = middleLayout;
    this.rankLayout = rankLayout;
    this.rightLayout = rightLayout;
    this.rightLayoutContainer = rightLayoutContainer;
    this.titleLayout = titleLayout;
    this.trendCount = trendCount;
    this.tvAuthor = tvAuthor;
    this.tvDescMain = tvDescMain;
    this.tvDescSub = tvDescSub;
    this.tvDescUnit = tvDescUnit;
    this.tvDescUpdate = tvDescUpdate;
    this.tvRank = tvRank;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.viewStubDiscuss = viewStubDiscuss;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only supplies layout params. addView attaches when
    // asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.item_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each break leaves the labelled block with id still set to the ID that failed, skipping the
    // return and reaching the throw below. For example, if btn_follow and collect are found but
    // collect_frame is not, id is ViewIds.collect_frame and the message names that resource.
    missingId: {
      id = ViewIds.btn_follow;
      TextView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = ViewIds.collect;
      TextView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = ViewIds.collect_frame;
      RelativeLayout collectFrame = ViewBindings.findChildViewById(rootView, id);
      if (collectFrame == null) {
        break missingId;
      }

      id = ViewIds.img_album;
      RoundImageView imgAlbum = ViewBindings.findChildViewById(rootView, id);
      if (imgAlbum == null) {
        break missingId;
      }

      id = ViewIds.img_medal;
      ImageView imgMedal = ViewBindings.findChildViewById(rootView, id);
      if (imgMedal == null) {
        break missingId;
      }

      id = ViewIds.img_trend;
      ImageView imgTrend = ViewBindings.findChildViewById(rootView, id);
      if (imgTrend == null) {
        break missingId;
      }

      id = ViewIds.middle_layout;
      LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = ViewIds.rank_layout;
      LinearLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankLayout == null) {
        break missingId;
      }

      id = ViewIds.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = ViewIds.right_layout_container;
      ConstraintLayout rightLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightLayoutContainer == null) {
        break missingId;
      }

      id = ViewIds.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = ViewIds.trend_count;
      TextView trendCount = ViewBindings.findChildViewById(rootView, id);
      if (trendCount == null) {
        break missingId;
      }

      id = ViewIds.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = ViewIds.tv_desc_main;
      TScanTextView tvDescMain = ViewBindings.findChildViewById(rootView, id);
      if (tvDescMain == null) {
        break missingId;
      }

      id = ViewIds.tv_desc_sub;
      TextView tvDescSub = ViewBindings.findChildViewById(rootView, id);
      if (tvDescSub == null) {
        break missingId;
      }

      id = ViewIds.tv_desc_unit;
      TextView tvDescUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDescUnit == null) {
        break missingId;
      }

      id = ViewIds.tv_desc_update;
      TextView tvDescUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvDescUpdate == null) {
        break missingId;
      }

      id = ViewIds.tv_rank;
      TScanTextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The result is stored as a ViewStub, so if a view of another class carries this ID when
      // bind runs, the assignment fails with a ClassCastException.
      id = ViewIds.view_stub_discuss;
      ViewStub viewStubDiscuss = ViewBindings.findChildViewById(rootView, id);
      if (viewStubDiscuss == null) {
        break missingId;
      }

      // The root is cast to ThemeRelativeLayout, and the 21 children are passed in the
      // constructor's parameter order, which matches the field order.
      return new ItemRankListBinding((ThemeRelativeLayout) rootView, btnFollow, collect,
          collectFrame, imgAlbum, imgMedal, imgTrend, middleLayout, rankLayout, rightLayout,
          rightLayoutContainer, titleLayout, trendCount, tvAuthor, tvDescMain, tvDescSub,
          tvDescUnit, tvDescUpdate, tvRank, tvTitle, tvType, viewStubDiscuss);
    }
    // The message is built only on failure, so the resource lookup costs nothing when all views
    // are found. Callers see a NullPointerException for any missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
