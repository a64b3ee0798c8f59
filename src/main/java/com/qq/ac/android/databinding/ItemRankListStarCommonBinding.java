/*
 * Wraps a list item layout, LayoutRes2.item_rank_list_star_common, whose root is a
 * ThemeRelativeLayout. It either inflates that layout or takes a tree that is already inflated,
 * looks up twenty child views by their ViewIds constants, and exposes them as final public fields.
 * Calls always run inflate, then bind, then the private constructor. bind is the only place an
 * instance is created, and it builds one only when every lookup succeeds. Beyond these view
 * references the binding keeps no state, and callers read the fields directly to fill the row.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.TScanTextView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class ItemRankListStarCommonBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot, which returns it as the concrete
   * ThemeRelativeLayout type, so callers need no cast.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final TextView collect;

  @NonNull
  public final RelativeLayout collectFrame;

  @NonNull
  public final RoundImageView imgAlbum;

  /**
   * This is a plain ImageView here. The star top binding looks up the same ViewIds.img_medal as a
   * RoundImageView, so the field type follows whichever layout was inflated, not the ID.
   */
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

  @NonNull
  public final RelativeLayout rightLayoutContainer;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView trendCount;

  @NonNull
  public final TextView tvAuthor;

  /**
   * Both this field and tvRank are TScanTextView. If a tag in the layout changes, the type here
   * must change too, or the assignment in bind fails with a ClassCastException.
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
   * Once a ViewStub is inflated it removes itself from its parent, so this field keeps pointing at
   * the detached stub and not at the inflated content.
   */
  @NonNull
  public final ViewStub viewStubDiscuss;

  private ItemRankListStarCommonBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull TextView collect, @NonNull RelativeLayout collectFrame,
      @NonNull RoundImageView imgAlbum, @NonNull ImageView imgMedal, @NonNull ImageView imgTrend,
      @NonNull LinearLayout middleLayout, @NonNull LinearLayout rankLayout,
      @NonNull LinearLayout rightLayout, @NonNull RelativeLayout rightLayoutContainer,
      @NonNull LinearLayout titleLayout, @NonNull TextView trendCount, @NonNull TextView tvAuthor,
      @NonNull TScanTextView tvDescMain, @NonNull TextView tvDescSub, @NonNull TextView tvDescUnit,
      @NonNull TextView tvDescUpdate, @NonNull TScanTextView tvRank, @NonNull TextView tvTitle,
      @NonNull TextView tvType, @NonNull ViewStub viewStubDiscuss) {
    this.rootView = rootView;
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

  /**
   * With no parent, the inflater has nothing to build LayoutParams from, so the root's
   * layout_width and layout_height attributes are not applied. Use the three-argument form when
   * the row goes into a container.
   */
  @NonNull
  public static ItemRankListStarCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankListStarCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create LayoutParams of the parent's type. The false keeps
    // it from attaching, because attaching is done just below by addView.
    View root = inflater.inflate(LayoutRes2.item_rank_list_star_common, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException before bind
      // ever runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ThemeRelativeLayout with all twenty IDs below it. The lookups
   * run in field-name order, so when several views are missing, the error names the first in that
   * order; for example, collect is reported before tv_rank.
   */
  @NonNull
  public static ItemRankListStarCommonBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The ID is stored before each lookup. A break therefore leaves id holding exactly the view
      // that was not found, and the code after the block turns it into a name.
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
      RelativeLayout rightLayoutContainer = ViewBindings.findChildViewById(rootView, id);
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

      // This is looked up last. If the stub was already inflated before bind runs, it is no longer
      // in the tree, and this lookup fails unless the inflated content carries the same ID.
      id = ViewIds.view_stub_discuss;
      ViewStub viewStubDiscuss = ViewBindings.findChildViewById(rootView, id);
      if (viewStubDiscuss == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ThemeRelativeLayout. Any other root type throws
      // ClassCastException, even when all child lookups succeeded.
      return new ItemRankListStarCommonBinding((ThemeRelativeLayout) rootView, collect,
          collectFrame, imgAlbum, imgMedal, imgTrend, middleLayout, rankLayout, rightLayout,
          rightLayoutContainer, titleLayout, trendCount, tvAuthor, tvDescMain, tvDescSub, tvDescUnit,
          tvDescUpdate, tvRank, tvTitle, tvType, viewStubDiscuss);
    }
    // getResourceName gives the full "package:id/entry" form, so the message shows which entry,
    // such as id/tv_rank, is absent from this layout.
    String missingId = rootView.getResources().getResourceName(id);
    // It throws instead of returning null, so callers never get a binding with some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
