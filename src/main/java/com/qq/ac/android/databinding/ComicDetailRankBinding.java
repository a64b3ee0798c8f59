/*
 * Holds typed, non-null references to the children of the rank layout. The inflate overloads build
 * the tree from LayoutIds.comic_detail_rank and pass its root to bind, the same entry used for a
 * tree inflated elsewhere. bind resolves four children by id in a fixed order and builds an
 * instance only when all are found. Otherwise it throws a NullPointerException that names the
 * first absent id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.NestedUnConflictRecyclerView;
import com.qq.ac.android.view.themeview.ThemeImageView;

public final class ComicDetailRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: it is the root cast in bind, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout itemRank;

  @NonNull
  public final ThemeImageView rankArrowRight;

  @NonNull
  public final TextView rankMore;

  @NonNull
  public final NestedUnConflictRecyclerView rankRecycler;

  @NonNull
  public final TextView rankTitle;

  private ComicDetailRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemRank, @NonNull ThemeImageView rankArrowRight,
      @NonNull TextView rankMore, @NonNull NestedUnConflictRecyclerView rankRecycler,
      @NonNull TextView rankTitle) {
    this.rootView = rootView;
    this.itemRank = itemRank;
    this.rankArrowRight = rankArrowRight;
    this.rankMore = rankMore;
    this.rankRecycler = rankRecycler;
    this.rankTitle = rankTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicDetailRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicDetailRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root that bind needs; the addView below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.comic_detail_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicDetailRankBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      ConstraintLayout itemRank = (ConstraintLayout) rootView;

      id = ViewIds.rank_arrow_right;
      // findChildViewById is generic, so the assignment casts its result: a view with this id that
      // is not a ThemeImageView throws ClassCastException rather than taking the missing-id path.
      ThemeImageView rankArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (rankArrowRight == null) {
        break missingId;
      }

      id = ViewIds.rank_more;
      TextView rankMore = ViewBindings.findChildViewById(rootView, id);
      if (rankMore == null) {
        break missingId;
      }

      id = ViewIds.rank_recycler;
      NestedUnConflictRecyclerView rankRecycler = ViewBindings.findChildViewById(rootView, id);
      if (rankRecycler == null) {
        break missingId;
      }

      id = ViewIds.rank_title;
      TextView rankTitle = ViewBindings.findChildViewById(rootView, id);
      if (rankTitle == null) {
        break missingId;
      }

      return new ComicDetailRankBinding((ConstraintLayout) rootView, itemRank, rankArrowRight,
          rankMore, rankRecycler, rankTitle);
    }
    // If rank_more and rank_title are both absent, rank_more is checked first, so its resource
    // name alone is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
