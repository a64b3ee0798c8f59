/*
 * Holds typed references into the layout_live_follow view tree: fifteen child views under a
 * ConstraintLayout root, among them two ConstraintLayout groups (emptyLayout and normalLayout),
 * three AnchorFollowView slots and two Space views. inflate builds the tree from
 * R.layout.layout_live_follow and hands its root to bind. bind resolves every child by id before
 * the private constructor runs. It either returns a holder with all fields set or throws, so
 * callers never see a partly filled binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.community.live.ui.widget.AnchorFollowView;

public final class LayoutLiveFollowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ImageView emptyArrow;

  @NonNull
  public final ImageView emptyBackground;

  /**
   * emptyLayout and normalLayout are both looked up and must both exist, and this class sets no
   * visibility on either.
   */
  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final AnchorFollowView leftAnchor;

  @NonNull
  public final AnchorFollowView middleAnchor;

  @NonNull
  public final ConstraintLayout normalLayout;

  @NonNull
  public final AnchorFollowView rightAnchor;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final TextView tvEmptySubtitle;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments follow the same order as the fields and as the call in bind. Several share a type:
   * four ImageViews, three AnchorFollowViews, four TextViews and two Spaces. Swapping two of the
   * same type would still compile while wiring the wrong view to a field.
   */
  private LayoutLiveFollowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView background, @NonNull Space bottomSpace, @NonNull ImageView emptyArrow,
      @NonNull ImageView emptyBackground, @NonNull ConstraintLayout emptyLayout,
      @NonNull AnchorFollowView leftAnchor, @NonNull AnchorFollowView middleAnchor,
      @NonNull ConstraintLayout normalLayout, @NonNull AnchorFollowView rightAnchor,
      @NonNull Space topSpace, @NonNull TextView tvEmptySubtitle, @NonNull TextView tvEmptyTitle,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.background = background;
    this.bottomSpace = bottomSpace;
    this.emptyArrow = emptyArrow;
    this.emptyBackground = emptyBackground;
    this.emptyLayout = emptyLayout;
    this.leftAnchor = leftAnchor;
    this.middleAnchor = middleAnchor;
    this.normalLayout = normalLayout;
    this.rightAnchor = rightAnchor;
    this.topSpace = topSpace;
    this.tvEmptySubtitle = tvEmptySubtitle;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned unattached and gets no parent-derived
    // layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added by hand below, which needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_live_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveFollowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in alphabetical order of the id names and stop at the first miss, so only that
    // id is reported. With both top_space and tv_title absent, the message names only top_space.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      // findViewById casts to the declared type, so a view under bottom_space that is not a Space
      // throws ClassCastException here instead of reaching the null check.
      Space bottomSpace = rootView.findViewById(id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.empty_arrow;
      ImageView emptyArrow = rootView.findViewById(id);
      if (emptyArrow == null) {
        break missingId;
      }

      id = R.id.empty_background;
      ImageView emptyBackground = rootView.findViewById(id);
      if (emptyBackground == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      ConstraintLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.left_anchor;
      AnchorFollowView leftAnchor = rootView.findViewById(id);
      if (leftAnchor == null) {
        break missingId;
      }

      id = R.id.middle_anchor;
      AnchorFollowView middleAnchor = rootView.findViewById(id);
      if (middleAnchor == null) {
        break missingId;
      }

      id = R.id.normal_layout;
      ConstraintLayout normalLayout = rootView.findViewById(id);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.right_anchor;
      AnchorFollowView rightAnchor = rootView.findViewById(id);
      if (rightAnchor == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tv_empty_subtitle;
      TextView tvEmptySubtitle = rootView.findViewById(id);
      if (tvEmptySubtitle == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      TextView tvEmptyTitle = rootView.findViewById(id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so a root of another type throws
      // ClassCastException even after all children were found.
      return new LayoutLiveFollowBinding((ConstraintLayout) rootView, arrow, background,
          bottomSpace, emptyArrow, emptyBackground, emptyLayout, leftAnchor, middleAnchor,
          normalLayout, rightAnchor, topSpace, tvEmptySubtitle, tvEmptyTitle, tvSubtitle, tvTitle);
    }
    // getResourceName gives the full package:type/entry form, so a missing tv_title yields a
    // message ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
