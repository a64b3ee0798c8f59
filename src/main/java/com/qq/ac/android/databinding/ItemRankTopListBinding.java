/*
 * Holds typed references to the views of one rank-list item: a FrameLayout root and thirteen
 * required descendants, among them four image views, several text views, a RecyclerView and two
 * inner layouts. Callers either inflate the layout through one of the inflate methods, which
 * always end in bind, or pass an existing root straight to bind. bind looks up each child by ID in
 * a fixed order and builds the instance only when all are present, so every public field is
 * non-null once an instance exists.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.TScanTextView;

public final class ItemRankTopListBinding implements ViewBinding {
  /**
   * Root of the inflated layout, typed as FrameLayout because bind casts the passed view to it;
   * getRoot hands it back.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView collect;

  @NonNull
  public final RoundImageView imgAlbum;

  @NonNull
  public final ImageView imgGrade;

  @NonNull
  public final ImageView imgMedal;

  @NonNull
  public final LinearLayout rankLayout;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TScanTextView tvDescMain;

  @NonNull
  public final TextView tvDescSub;

  @NonNull
  public final TextView tvDescUnit;

  @NonNull
  public final TScanTextView tvRank;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView typeList;

  /**
   * Private so that instances come only from bind, after each view has been found; the references
   * are stored without further checks.
   */
  private ItemRankTopListBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull ImageView collect,
      @NonNull RoundImageView imgAlbum, @NonNull ImageView imgGrade, @NonNull ImageView imgMedal,
      @NonNull LinearLayout rankLayout, @NonNull TextView tvAuthor,
      @NonNull TScanTextView tvDescMain, @NonNull TextView tvDescSub,
      @NonNull TextView tvDescUnit, @NonNull TScanTextView tvRank, @NonNull TextView tvTitle,
      @NonNull RecyclerView typeList) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.collect = collect;
    this.imgAlbum = imgAlbum;
    this.imgGrade = imgGrade;
    this.imgMedal = imgMedal;
    this.rankLayout = rankLayout;
    this.tvAuthor = tvAuthor;
    this.tvDescMain = tvDescMain;
    this.tvDescSub = tvDescSub;
    this.tvDescUnit = tvDescUnit;
    this.tvRank = tvRank;
    this.tvTitle = tvTitle;
    this.typeList = typeList;
  }

  /**
   * Returns the root with its narrowed FrameLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no LayoutParams from a container.
   */
  @NonNull
  public static ItemRankTopListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attaching off and adds the root afterwards. A non-null parent still
   * supplies LayoutParams for the root, and the caller's flag alone decides attaching; the result
   * then goes through bind.
   */
  @NonNull
  public static ItemRankTopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_rank_top_list, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, because addView is
      // called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankTopListBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so that after a break the error path can name the view that
    // was missing.
    int id;
    // Each lookup that returns null breaks out of this labeled block and skips the constructor.
    // Lookups run in declaration order and stop at the first miss, so only that one ID is
    // reported.
    missingId: {
      id = ViewIds.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.collect;
      ImageView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = ViewIds.img_album;
      RoundImageView imgAlbum = ViewBindings.findChildViewById(rootView, id);
      if (imgAlbum == null) {
        break missingId;
      }

      id = ViewIds.img_grade;
      ImageView imgGrade = ViewBindings.findChildViewById(rootView, id);
      if (imgGrade == null) {
        break missingId;
      }

      id = ViewIds.img_medal;
      ImageView imgMedal = ViewBindings.findChildViewById(rootView, id);
      if (imgMedal == null) {
        break missingId;
      }

      id = ViewIds.rank_layout;
      LinearLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankLayout == null) {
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

      id = ViewIds.type_list;
      RecyclerView typeList = ViewBindings.findChildViewById(rootView, id);
      if (typeList == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the root passed in is not a FrameLayout.
      return new ItemRankTopListBinding((FrameLayout) rootView, bottomLayout, collect, imgAlbum,
          imgGrade, imgMedal, rankLayout, tvAuthor, tvDescMain, tvDescSub, tvDescUnit, tvRank,
          tvTitle, typeList);
    }
    // Example: if bottom_layout, collect and img_album are found but img_grade is not, id still
    // holds ViewIds.img_grade, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
