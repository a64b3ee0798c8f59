/*
 * Binds the rank header layout, LayoutRes2.item_fan_club_rank_header, under a ConstraintLayout
 * root. It exposes a badge HorizontalScrollView, a LinearLayout of slots, a title TextView with
 * left and right line views, and two progress views. inflate creates the tree and bind resolves
 * all seven descendants in a fixed order, constructing the binding only when none is missing.
 * Callers read the views through the final fields and the root through getRoot.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

/**
 * Implements ViewBinding, so code holding only the interface can still reach the root through
 * getRoot.
 */
public final class ItemLordeRioRankHeaderBinding implements ViewBinding {
  
  /**
   * Narrower than View. getRoot returns it as a ConstraintLayout, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;
  
  @NonNull
  public final HorizontalScrollView hsvBadges;
  
  @NonNull
  public final View ivTitleLineLeft;
  
  @NonNull
  public final View ivTitleLineRight;
  
  @NonNull
  public final LinearLayout llSlots;
  
  @NonNull
  public final TextView tvTitle;
  
  /**
   * vProgressFill and vProgressTrack are plain Views. Only their ids, progress_fill and
   * progress_track, separate them.
   */
  @NonNull
  public final View vProgressFill;
  
  @NonNull
  public final View vProgressTrack;
  
  /**
   * Private, so every instance comes from bind and all eight references are non-null.
   */
  private ItemLordeRioRankHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView hsvBadges, @NonNull View ivTitleLineLeft,
      @NonNull View ivTitleLineRight, @NonNull LinearLayout llSlots, @NonNull TextView tvTitle,
      @NonNull View vProgressFill, @NonNull View vProgressTrack) {
    this.rootView = rootView;
    this.hsvBadges = hsvBadges;
    this.ivTitleLineLeft = ivTitleLineLeft;
    this.ivTitleLineRight = ivTitleLineRight;
    this.llSlots = llSlots;
    this.tvTitle = tvTitle;
    this.vProgressFill = vProgressFill;
    this.vProgressTrack = vProgressTrack;
  }
  
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static ItemLordeRioRankHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static ItemLordeRioRankHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params for the root. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(LayoutRes2.item_fan_club_rank_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static ItemLordeRioRankHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Seven lookups run in declaration order, each preceded by setting id. For example, if
    // tv_title is absent, hsv_badges through ll_slots succeed, tv_title returns null, and the
    // break leaves id equal to ViewIds.tv_title. Only the first missing view is reported, and
    // v_progress_fill and v_progress_track are not searched.
    missingId: {
      id = ViewIds.hsv_badges;
      HorizontalScrollView hsvBadges = ViewBindings.findChildViewById(rootView, id);
      if (hsvBadges == null) {
        break missingId;
      }

      id = ViewIds.iv_title_line_left;
      View ivTitleLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleLineLeft == null) {
        break missingId;
      }

      id = ViewIds.iv_title_line_right;
      View ivTitleLineRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleLineRight == null) {
        break missingId;
      }

      id = ViewIds.ll_slots;
      // findChildViewById is generic, so a view whose class does not match the declared type fails
      // with ClassCastException at this assignment.
      LinearLayout llSlots = ViewBindings.findChildViewById(rootView, id);
      if (llSlots == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.v_progress_fill;
      View vProgressFill = ViewBindings.findChildViewById(rootView, id);
      if (vProgressFill == null) {
        break missingId;
      }

      id = ViewIds.v_progress_track;
      View vProgressTrack = ViewBindings.findChildViewById(rootView, id);
      if (vProgressTrack == null) {
        break missingId;
      }

      // The ConstraintLayout cast depends on the layout's root tag and throws ClassCastException
      // otherwise.
      return new ItemLordeRioRankHeaderBinding((ConstraintLayout) rootView, hsvBadges,
          ivTitleLineLeft, ivTitleLineRight, llSlots, tvTitle, vProgressFill, vProgressTrack);
    }
    // Reached only through a break. id then holds the view that was not found, and getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
