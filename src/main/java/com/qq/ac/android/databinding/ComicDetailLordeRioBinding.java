/*
 * Inflates, or wraps, the comic_detail_fan_club layout and exposes its arrow image, icon image,
 * title text and member count text as typed fields. inflate always routes through bind, which
 * resolves the four child IDs in order and throws a NullPointerException naming the first one the
 * layout lacks.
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
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

/**
 * Binding for the fan club layout. itemLordeRio is the root ConstraintLayout itself, not a child
 * found by ID, so getRoot() and itemLordeRio always return the same object.
 */
public final class ComicDetailLordeRioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemLordeRio;

  /**
   * Bound from iv_fan_club_arrow. Each LordeRio-named field here maps to a fan_club ID, so search
   * the layout by those IDs, not by field names.
   */
  @NonNull
  public final ImageView ivLordeRioArrow;

  @NonNull
  public final ImageView ivLordeRioIcon;

  @NonNull
  public final TextView tvLordeRioTitle;

  @NonNull
  public final TextView tvMemberCount;

  private ComicDetailLordeRioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemLordeRio, @NonNull ImageView ivLordeRioArrow,
      @NonNull ImageView ivLordeRioIcon, @NonNull TextView tvLordeRioTitle,
      @NonNull TextView tvMemberCount) {
    this.rootView = rootView;
    this.itemLordeRio = itemLordeRio;
    this.ivLordeRioArrow = ivLordeRioArrow;
    this.ivLordeRioIcon = ivLordeRioIcon;
    this.tvLordeRioTitle = tvLordeRioTitle;
    this.tvMemberCount = tvMemberCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicDetailLordeRioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicDetailLordeRioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so bind gets the layout's own ConstraintLayout to cast. Attaching is done
    // by addView below and needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.comic_detail_fan_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicDetailLordeRioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than looked up because findChildViewById searches only below the
      // root. A root of another type throws ClassCastException here, before any ID is checked.
      ConstraintLayout itemLordeRio = (ConstraintLayout) rootView;

      // id is set before every lookup, so after a break it names the missing view.
      id = ViewIds.iv_fan_club_arrow;
      ImageView ivLordeRioArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLordeRioArrow == null) {
        break missingId;
      }

      id = ViewIds.iv_fan_club_icon;
      ImageView ivLordeRioIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLordeRioIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_fan_club_title;
      TextView tvLordeRioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLordeRioTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_member_count;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      return new ComicDetailLordeRioBinding((ConstraintLayout) rootView, itemLordeRio, ivLordeRioArrow,
          ivLordeRioIcon, tvLordeRioTitle, tvMemberCount);
    }
    // Runs only after a break out of missingId. For example, a layout lacking tv_member_count
    // passes the first three lookups and ends here with id equal to ViewIds.tv_member_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
