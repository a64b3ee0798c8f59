/*
 * Binds the header of an anchor rank list: a ConstraintLayout root with three AnchorRankHeadItem
 * slots, background and bottom images, a help icon and two texts. Either inflate overload inflates
 * the layout and delegates to bind. bind fetches every required ID in sequence and either returns
 * the binding or throws a NullPointerException that names the first absent view.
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

import com.qq.ac.android.R;
import com.qq.ac.android.community.live.ui.AnchorRankHeadItem;

public final class LayoutAnchorRankHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView questionIcon;

  @NonNull
  public final ImageView rankBg;

  @NonNull
  public final ImageView rankBottom;

  @NonNull
  public final AnchorRankHeadItem rankFirst;

  @NonNull
  public final AnchorRankHeadItem rankSecond;

  @NonNull
  public final AnchorRankHeadItem rankThird;

  @NonNull
  public final TextView title;

  /**
   * Private and reached only through bind, so all fields are guaranteed non-null once a binding
   * exists.
   */
  private LayoutAnchorRankHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ImageView questionIcon, @NonNull ImageView rankBg,
      @NonNull ImageView rankBottom, @NonNull AnchorRankHeadItem rankFirst,
      @NonNull AnchorRankHeadItem rankSecond, @NonNull AnchorRankHeadItem rankThird,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.questionIcon = questionIcon;
    this.rankBg = rankBg;
    this.rankBottom = rankBottom;
    this.rankFirst = rankFirst;
    this.rankSecond = rankSecond;
    this.rankThird = rankThird;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnchorRankHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params come from a container and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnchorRankHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout-param creation only, and attachment is left to the explicit
    // addView. A null parent combined with attachToParent set to true throws at that call.
    View root = inflater.inflate(R.layout.layout_anchor_rank_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnchorRankHeaderBinding bind(@NonNull View rootView) {
    // id holds the ID of the first required view that is missing.
    int id;
    // The lookups run in declaration order, so the reported ID is always the earliest missing one.
    // If rank_second and title are both gone, rank_second is the one named.
    missingId: {
      id = R.id.description;
      TextView description = (TextView) rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.question_icon;
      ImageView questionIcon = (ImageView) rootView.findViewById(id);
      if (questionIcon == null) {
        break missingId;
      }

      id = R.id.rank_bg;
      ImageView rankBg = (ImageView) rootView.findViewById(id);
      if (rankBg == null) {
        break missingId;
      }

      id = R.id.rank_bottom;
      ImageView rankBottom = (ImageView) rootView.findViewById(id);
      if (rankBottom == null) {
        break missingId;
      }

      id = R.id.rank_first;
      // The three slot lookups share one type, so the ID alone decides which slot becomes
      // rankFirst, rankSecond or rankThird.
      AnchorRankHeadItem rankFirst = (AnchorRankHeadItem) rootView.findViewById(id);
      if (rankFirst == null) {
        break missingId;
      }

      id = R.id.rank_second;
      AnchorRankHeadItem rankSecond = (AnchorRankHeadItem) rootView.findViewById(id);
      if (rankSecond == null) {
        break missingId;
      }

      id = R.id.rank_third;
      AnchorRankHeadItem rankThird = (AnchorRankHeadItem) rootView.findViewById(id);
      if (rankThird == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout. Any other root type fails here even though
      // every child was found.
      return new LayoutAnchorRankHeaderBinding((ConstraintLayout) rootView, description,
          questionIcon, rankBg, rankBottom, rankFirst, rankSecond, rankThird, title);
    }
    // Once the block is exited by break, id still holds the failing ID, and its resource name
    // becomes part of the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
