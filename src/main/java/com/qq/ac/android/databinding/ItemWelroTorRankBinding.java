/*
 * Binds a rank item: a ConstraintLayout root holding an ImageView rank icon and a
 * WelroTorWorkItemBase child. Both inflate overloads funnel into bind. bind resolves icon_rank and
 * then work by id, and throws a NullPointerException carrying the resource name of the first one
 * it cannot find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorWorkItemBase;

/**
 * Holds the views of item_v_club_rank. work is a WelroTorWorkItemBase taken from the layout as it is.
 */
public final class ItemWelroTorRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconRank;

  @NonNull
  public final WelroTorWorkItemBase work;

  private ItemWelroTorRankBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconRank,
      @NonNull WelroTorWorkItemBase work) {
    this.rootView = rootView;
    this.iconRank = iconRank;
    this.work = work;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWelroTorRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWelroTorRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes layout params from parent but does not attach the view. The addView call
    // below requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes2.item_v_club_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWelroTorRankBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookup order is icon_rank, then work; if both are absent, the error names icon_rank.
    missingId: {
      id = ViewIds.icon_rank;
      ImageView iconRank = ViewBindings.findChildViewById(rootView, id);
      if (iconRank == null) {
        break missingId;
      }

      id = ViewIds.work;
      WelroTorWorkItemBase work = ViewBindings.findChildViewById(rootView, id);
      if (work == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after both
      // lookups succeed.
      return new ItemWelroTorRankBinding((ConstraintLayout) rootView, iconRank, work);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
