/*
 * Turns the item_animation_tab layout into a holder of typed, final view references. Both inflate
 * overloads build the view tree and pass its root to bind, so a tree that was built elsewhere goes
 * through the same checks. bind finds eight child views by id and creates the instance only when
 * all of them exist. Otherwise it throws, naming the first id that was not found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ItemAnimationTabBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final RoundImageView animationCover;

  @NonNull
  public final T11TextView animationListSubtitle;

  @NonNull
  public final T15TextView animationListTitle;

  @NonNull
  public final ThemeImageView animationNew;

  @NonNull
  public final FrameLayout flCover;

  @NonNull
  public final RelativeLayout layoutUpdate;

  @NonNull
  public final T11TextView playNumber;

  @NonNull
  public final T15TextView watchText;

  /**
   * The constructor is private, so instances are only made in bind, after every lookup has
   * returned a non-null view.
   */
  private ItemAnimationTabBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull RoundImageView animationCover, @NonNull T11TextView animationListSubtitle,
      @NonNull T15TextView animationListTitle, @NonNull ThemeImageView animationNew,
      @NonNull FrameLayout flCover, @NonNull RelativeLayout layoutUpdate,
      @NonNull T11TextView playNumber, @NonNull T15TextView watchText) {
    this.rootView = rootView;
    this.animationCover = animationCover;
    this.animationListSubtitle = animationListSubtitle;
    this.animationListTitle = animationListTitle;
    this.animationNew = animationNew;
    this.flCover = flCover;
    this.layoutUpdate = layoutUpdate;
    this.playNumber = playNumber;
    this.watchText = watchText;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnimationTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the layout_* attributes on the root have no parent LayoutParams to
    // be resolved into.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnimationTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here but not attached, so it only supplies LayoutParams. The next lines
    // add the root to parent, as its last child, only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_animation_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnimationTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null exits the block. For example, if
    // animation_cover and watch_text are both absent, only animation_cover is reported, because
    // the later lookups never run.
    missingId: {
      id = ViewIds.animation_cover;
      RoundImageView animationCover = ViewBindings.findChildViewById(rootView, id);
      if (animationCover == null) {
        break missingId;
      }

      id = ViewIds.animation_list_subtitle;
      T11TextView animationListSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (animationListSubtitle == null) {
        break missingId;
      }

      id = ViewIds.animation_list_title;
      T15TextView animationListTitle = ViewBindings.findChildViewById(rootView, id);
      if (animationListTitle == null) {
        break missingId;
      }

      id = ViewIds.animation_new;
      ThemeImageView animationNew = ViewBindings.findChildViewById(rootView, id);
      if (animationNew == null) {
        break missingId;
      }

      id = ViewIds.fl_cover;
      FrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      id = ViewIds.layout_update;
      RelativeLayout layoutUpdate = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdate == null) {
        break missingId;
      }

      id = ViewIds.play_number;
      T11TextView playNumber = ViewBindings.findChildViewById(rootView, id);
      if (playNumber == null) {
        break missingId;
      }

      id = ViewIds.watch_text;
      T15TextView watchText = ViewBindings.findChildViewById(rootView, id);
      if (watchText == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed, so a missing child is reported
      // before a wrong root type could raise ClassCastException.
      return new ItemAnimationTabBinding((ThemeLinearLayout) rootView, animationCover,
          animationListSubtitle, animationListTitle, animationNew, flCover, layoutUpdate,
          playNumber, watchText);
    }
    // This line is only reached through a break, so id holds the lookup that failed.
    // getResourceName turns it into a package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
