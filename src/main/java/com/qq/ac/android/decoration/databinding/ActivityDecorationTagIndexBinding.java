/*
 * Wraps the activity_decoration_tag_index layout under a ConstraintLayout root, exposing its back
 * button, a FrameLayout container, a PageStateView and two TextViews. Whether the caller inflates
 * the layout or already holds the root, the work ends in bind. bind resolves the five ids one
 * after another and throws at the first missing one, naming it by resource name.
 */
package com.qq.ac.android.decoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.PageStateView;

import app.res4.LayoutIds;
import app.res4.ViewIds;

public final class ActivityDecorationTagIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Typed as FrameLayout, so a view with this id that is not a FrameLayout makes bind throw
   * ClassCastException at the lookup.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final TextView rule;

  @NonNull
  public final TextView title;

  private ActivityDecorationTagIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull FrameLayout fragmentContainer,
      @NonNull PageStateView pageState, @NonNull TextView rule, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.fragmentContainer = fragmentContainer;
    this.pageState = pageState;
    this.rule = rule;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDecorationTagIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDecorationTagIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, which uses the parent only for layout params. When
    // attachToParent is true the root is added below, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_decoration_tag_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDecorationTagIndexBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    // Lookups follow the order back, fragment_container, page_state, rule, title; if both rule and
    // title are absent, only rule is reported.
    missingId: {
      id = ViewIds.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.rule;
      TextView rule = ViewBindings.findChildViewById(rootView, id);
      if (rule == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityDecorationTagIndexBinding((ConstraintLayout) rootView, back,
          fragmentContainer, pageState, rule, title);
    }
    // id still holds the id of the failed lookup, because each assignment comes before its search
    // and the break skips every later assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
