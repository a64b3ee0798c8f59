/*
 * Binds the tag variant of the lite recommendation item, a ConstraintLayout root with an icon and
 * a title. It uses the same child IDs as the normal variant but inflates
 * LayoutRes2.layout_search_nrnc_recommend_lite_tag. Either inflate path ends in bind, which checks
 * icon and then title. bind returns a binding only when both exist; otherwise it throws a
 * NullPointerException naming the first one missing.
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

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public final class LayoutSearchNrncRecommendLiteTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private LayoutSearchNrncRecommendLiteTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchNrncRecommendLiteTagBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchNrncRecommendLiteTagBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the tag layout's own root. When attachToParent is true, parent
    // must be non-null, since addView is called on it.
    View root = inflater.inflate(LayoutRes2.layout_search_nrnc_recommend_lite_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchNrncRecommendLiteTagBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // icon is checked first, so a layout missing both children reports only ViewIds.icon.
    missingId: {
      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and runs only after both lookups succeed. Another
      // root type fails with ClassCastException.
      return new LayoutSearchNrncRecommendLiteTagBinding((ConstraintLayout) rootView, icon, title);
    }
    // The failing ID is turned into its package:type/entry name using rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
