/*
 * Binds a card layout whose root is a ConstraintLayout holding two inner layouts, a description
 * and a rule text, an icon, a RefreshRecyclerview and a TitleCountDownView. inflate builds the
 * layout detached, optionally adds it to a parent, and hands the new root to bind, which looks up
 * all seven children by id and returns them as final fields. Lookups run in a fixed order, and the
 * first one that finds nothing aborts the bind with a NullPointerException naming that id.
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
import com.qq.ac.android.newusertask.component.TitleCountDownView;
import com.qq.ac.android.view.RefreshRecyclerview;

public final class ViewCustomComicLimitCardBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the view it receives, so getRoot needs no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout childrenLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RefreshRecyclerview recyclerView;

  @NonNull
  public final TextView rule;

  @NonNull
  public final TitleCountDownView titleLayout;

  private ViewCustomComicLimitCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout childrenLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView description, @NonNull ImageView icon,
      @NonNull RefreshRecyclerview recyclerView, @NonNull TextView rule,
      @NonNull TitleCountDownView titleLayout) {
    this.rootView = rootView;
    this.childrenLayout = childrenLayout;
    this.contentLayout = contentLayout;
    this.description = description;
    this.icon = icon;
    this.recyclerView = recyclerView;
    this.rule = rule;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomComicLimitCardBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks decides the error: with both rule and icon missing, id is icon when the
    // break happens, so the message names icon.
    missingId: {
      id = ViewIds.children_layout;
      ConstraintLayout childrenLayout = ViewBindings.findChildViewById(rootView, id);
      if (childrenLayout == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RefreshRecyclerview recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.rule;
      TextView rule = ViewBindings.findChildViewById(rootView, id);
      if (rule == null) {
        break missingId;
      }

      id = ViewIds.title_layout;
      TitleCountDownView titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a
      // ConstraintLayout, even when every child was found.
      return new ViewCustomComicLimitCardBinding((ConstraintLayout) rootView, childrenLayout,
          contentLayout, description, icon, recyclerView, rule, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCustomComicLimitCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached card; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomComicLimitCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without attaching, so the
    // returned view is the card's own root; attaching is then done by addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes2.view_custom_comic_limit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
