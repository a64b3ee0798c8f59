/*
 * Binds the top-three block of the closeness rank dialog. For each of ranks 1, 2 and 3 the layout
 * has a round header image, a FrameLayout, a ConstraintLayout, a name, a description and a level
 * icon. bind resolves all eighteen children of the inflated root in a fixed order and passes them,
 * after the root, to the private constructor. inflate only creates the tree and delegates to bind,
 * so both entry points share one failure rule.
 */
package com.qq.ac.ac.tuiacbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.RoundImageView;

import app.resource.color.LayoutIds;
import app.resource.color.ViewIds;

/**
 * Fields come in three sets whose names differ only by the rank digit 1, 2 or 3, so each rank maps
 * to its fields by that digit.
 */
public final class TuiDialogClosenessRankTopItemBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Header images are the app's RoundImageView, so each gift_layout_header_rank id must point at
   * that class or a subclass.
   */
  @NonNull
  public final RoundImageView giftLayoutHeaderRank1;

  @NonNull
  public final FrameLayout giftLayoutHeaderRank1Layout;

  @NonNull
  public final RoundImageView giftLayoutHeaderRank2;

  @NonNull
  public final FrameLayout giftLayoutHeaderRank2Layout;

  @NonNull
  public final RoundImageView giftLayoutHeaderRank3;

  @NonNull
  public final FrameLayout giftLayoutHeaderRank3Layout;

  /**
   * The per-rank text, layout and icon fields use the tui_closeness_rank_top id prefix, while the
   * header fields above use gift_layout_header.
   */
  @NonNull
  public final TextView tuiClosenessRankTop1Desc;

  @NonNull
  public final ConstraintLayout tuiClosenessRankTop1Layout;

  @NonNull
  public final ImageView tuiClosenessRankTop1LevelIcon;

  @NonNull
  public final TextView tuiClosenessRankTop1Name;

  @NonNull
  public final TextView tuiClosenessRankTop2Desc;

  @NonNull
  public final ConstraintLayout tuiClosenessRankTop2Layout;

  @NonNull
  public final ImageView tuiClosenessRankTop2LevelIcon;

  @NonNull
  public final TextView tuiClosenessRankTop2Name;

  @NonNull
  public final TextView tuiClosenessRankTop3Desc;

  @NonNull
  public final ConstraintLayout tuiClosenessRankTop3Layout;

  @NonNull
  public final ImageView tuiClosenessRankTop3LevelIcon;

  @NonNull
  public final TextView tuiClosenessRankTop3Name;

  /**
   * Parameters follow the order of the fields and of bind's lookups; many share a type (six
   * TextViews, three ImageViews, three ConstraintLayouts besides the root), so swapping two of the
   * same type would still compile, and the order has to be kept aligned by hand.
   */
  private TuiDialogClosenessRankTopItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView giftLayoutHeaderRank1,
      @NonNull FrameLayout giftLayoutHeaderRank1Layout,
      @NonNull RoundImageView giftLayoutHeaderRank2,
      @NonNull FrameLayout giftLayoutHeaderRank2Layout,
      @NonNull RoundImageView giftLayoutHeaderRank3,
      @NonNull FrameLayout giftLayoutHeaderRank3Layout,
      @NonNull TextView tuiClosenessRankTop1Desc,
      @NonNull ConstraintLayout tuiClosenessRankTop1Layout,
      @NonNull ImageView tuiClosenessRankTop1LevelIcon, @NonNull TextView tuiClosenessRankTop1Name,
      @NonNull TextView tuiClosenessRankTop2Desc,
      @NonNull ConstraintLayout tuiClosenessRankTop2Layout,
      @NonNull ImageView tuiClosenessRankTop2LevelIcon, @NonNull TextView tuiClosenessRankTop2Name,
      @NonNull TextView tuiClosenessRankTop3Desc,
      @NonNull ConstraintLayout tuiClosenessRankTop3Layout,
      @NonNull ImageView tuiClosenessRankTop3LevelIcon, @NonNull TextView tuiClosenessRankTop3Name) {
    // Only assignments happen here; the constructor does no lookup, so bind is the only place a
    // missing view is detected.
    this.rootView = rootView;
    this.giftLayoutHeaderRank1 = giftLayoutHeaderRank1;
    this.giftLayoutHeaderRank1Layout = giftLayoutHeaderRank1Layout;
    this.giftLayoutHeaderRank2 = giftLayoutHeaderRank2;
    this.giftLayoutHeaderRank2Layout = giftLayoutHeaderRank2Layout;
    this.giftLayoutHeaderRank3 = giftLayoutHeaderRank3;
    this.giftLayoutHeaderRank3Layout = giftLayoutHeaderRank3Layout;
    this.tuiClosenessRankTop1Desc = tuiClosenessRankTop1Desc;
    this.tuiClosenessRankTop1Layout = tuiClosenessRankTop1Layout;
    this.tuiClosenessRankTop1LevelIcon = tuiClosenessRankTop1LevelIcon;
    this.tuiClosenessRankTop1Name = tuiClosenessRankTop1Name;
    this.tuiClosenessRankTop2Desc = tuiClosenessRankTop2Desc;
    this.tuiClosenessRankTop2Layout = tuiClosenessRankTop2Layout;
    this.tuiClosenessRankTop2LevelIcon = tuiClosenessRankTop2LevelIcon;
    this.tuiClosenessRankTop2Name = tuiClosenessRankTop2Name;
    this.tuiClosenessRankTop3Desc = tuiClosenessRankTop3Desc;
    this.tuiClosenessRankTop3Layout = tuiClosenessRankTop3Layout;
    this.tuiClosenessRankTop3LevelIcon = tuiClosenessRankTop3LevelIcon;
    this.tuiClosenessRankTop3Name = tuiClosenessRankTop3Name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiDialogClosenessRankTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root's XML layout params have no container
    // to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiDialogClosenessRankTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false tells the inflater not to attach, so the call returns the inflated root; parent, if
    // any, only supplies layout params.
    View root = inflater.inflate(LayoutIds.tui_dialog_closeness_rank_top_item, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiDialogClosenessRankTopItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The block tries all eighteen ids in order: the three headers, each followed by its layout,
    // then the detail views of rank 1, 2 and 3. A break carries the failing id to the throw; if
    // only tui_closeness_rank_top_2_layout is absent, the first eleven lookups succeed and id
    // holds that one.
    missingId: {
      id = ViewIds.gift_layout_header_rank_1;
      // findChildViewById searches rootView's descendants, and its result is type-checked only at
      // this assignment, so a view of the wrong class fails here with ClassCastException.
      RoundImageView giftLayoutHeaderRank1 = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRank1 == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_rank_1_layout;
      FrameLayout giftLayoutHeaderRank1Layout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRank1Layout == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_rank_2;
      RoundImageView giftLayoutHeaderRank2 = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRank2 == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_rank_2_layout;
      FrameLayout giftLayoutHeaderRank2Layout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRank2Layout == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_rank_3;
      RoundImageView giftLayoutHeaderRank3 = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRank3 == null) {
        break missingId;
      }

      id = ViewIds.gift_layout_header_rank_3_layout;
      FrameLayout giftLayoutHeaderRank3Layout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutHeaderRank3Layout == null) {
        break missingId;
      }

      // From here each rank is resolved as desc, layout, level icon, name before the next rank
      // starts.
      id = ViewIds.tui_closeness_rank_top_1_desc;
      TextView tuiClosenessRankTop1Desc = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessRankTop1Desc == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_rank_top_1_layout;
      ConstraintLayout tuiClosenessRankTop1Layout = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessRankTop1Layout == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_rank_top_1_level_icon;
      ImageView tuiClosenessRankTop1LevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessRankTop1LevelIcon == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_rank_top_1_name;
      TextView tuiClosenessRankTop1Name = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessRankTop1Name == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_rank_top_2_desc;
      TextView tuiClosenessRankTop2Desc = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessRankTop2Desc == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_rank_top_2_layout;
      ConstraintLayout tuiClosenessRankTop2Layout = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessRankTop2Layout == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_rank_top_2_level_icon;
      ImageView tuiClosenessRankTop2LevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessRankTop2LevelIcon == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_rank_top_2_name;
      TextView tuiClosenessRankTop2Name = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessRankTop2Name == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_rank_top_3_desc;
      TextView tuiClosenessRankTop3Desc = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessRankTop3Desc == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_rank_top_3_layout;
      ConstraintLayout tuiClosenessRankTop3Layout = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessRankTop3Layout == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_rank_top_3_level_icon;
      ImageView tuiClosenessRankTop3LevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessRankTop3LevelIcon == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_rank_top_3_name;
      TextView tuiClosenessRankTop3Name = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessRankTop3Name == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root cast requires a
      // ConstraintLayout root.
      return new TuiDialogClosenessRankTopItemBinding((ConstraintLayout) rootView,
          giftLayoutHeaderRank1, giftLayoutHeaderRank1Layout, giftLayoutHeaderRank2,
          giftLayoutHeaderRank2Layout, giftLayoutHeaderRank3, giftLayoutHeaderRank3Layout,
          tuiClosenessRankTop1Desc, tuiClosenessRankTop1Layout, tuiClosenessRankTop1LevelIcon,
          tuiClosenessRankTop1Name, tuiClosenessRankTop2Desc, tuiClosenessRankTop2Layout,
          tuiClosenessRankTop2LevelIcon, tuiClosenessRankTop2Name, tuiClosenessRankTop3Desc,
          tuiClosenessRankTop3Layout, tuiClosenessRankTop3LevelIcon, tuiClosenessRankTop3Name);
    }
    // Runs only after a break; id then names the first missing view, and getResourceName renders
    // it as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch fails at bind time rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
