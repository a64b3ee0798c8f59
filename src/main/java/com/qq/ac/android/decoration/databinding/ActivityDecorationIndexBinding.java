/*
 * Gives typed access to the five required children of the activity_decoration_index layout: two
 * ImageViews, a TopTabLayout, a TextView and a DecorationViewPager, all under a ConstraintLayout
 * root. inflate creates the view tree and delegates to bind. bind finds each child by id in a
 * fixed order and either returns a filled binding or throws with the name of the first id not
 * found.
 */
package com.qq.ac.android.decoration.databinding;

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

import com.qq.ac.android.decoration.view.DecorationViewPager;
import com.qq.ac.android.view.tablayout.TopTabLayout;

import app.res4.LayoutIds;
import app.res4.ViewIds;

public final class ActivityDecorationIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView decorationMine;

  @NonNull
  public final TopTabLayout tabLayout;

  @NonNull
  public final TextView tabThemeTag;

  @NonNull
  public final DecorationViewPager viewPager;

  private ActivityDecorationIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull ImageView decorationMine,
      @NonNull TopTabLayout tabLayout, @NonNull TextView tabThemeTag,
      @NonNull DecorationViewPager viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.decorationMine = decorationMine;
    this.tabLayout = tabLayout;
    this.tabThemeTag = tabThemeTag;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDecorationIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root stays detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDecorationIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attaching is requested, the explicit addView
    // below does it, and that needs parent to be non-null.
    View root = inflater.inflate(LayoutIds.activity_decoration_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDecorationIndexBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    // Each break skips the constructor and lands on the error path with id set to the view just
    // searched for. For instance, a missing tab_theme_tag leaves id equal to
    // ViewIds.tab_theme_tag.
    missingId: {
      id = ViewIds.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.decoration_mine;
      ImageView decorationMine = ViewBindings.findChildViewById(rootView, id);
      if (decorationMine == null) {
        break missingId;
      }

      id = ViewIds.tab_layout;
      TopTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.tab_theme_tag;
      TextView tabThemeTag = ViewBindings.findChildViewById(rootView, id);
      if (tabThemeTag == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      DecorationViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to ConstraintLayout holds only if the bound root has that type; otherwise a
      // ClassCastException is thrown instead of the missing-view exception.
      return new ActivityDecorationIndexBinding((ConstraintLayout) rootView, back, decorationMine,
          tabLayout, tabThemeTag, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
