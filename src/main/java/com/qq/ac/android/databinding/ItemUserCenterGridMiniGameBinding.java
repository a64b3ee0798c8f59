/*
 * Binds the mini-game grid item layout to typed references for its five required children: an
 * arrow image, a title container, two text views and a RecyclerView. Both inflate overloads create
 * the layout and pass its root to bind, and bind is where every child lookup happens. bind either
 * returns a binding with all fields set or throws a NullPointerException naming the first id it
 * could not find, so callers can read the public fields without null checks.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ItemUserCenterGridMiniGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ConstraintLayout moduleTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleMore;

  @NonNull
  public final RecyclerView tools;

  private ItemUserCenterGridMiniGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowRight, @NonNull ConstraintLayout moduleTitle,
      @NonNull TextView title, @NonNull TextView titleMore, @NonNull RecyclerView tools) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.moduleTitle = moduleTitle;
    this.title = title;
    this.titleMore = titleMore;
    this.tools = tools;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCenterGridMiniGameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCenterGridMiniGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent create layout params while
    // inflate still returns the layout root rather than the parent, which bind needs; attaching is
    // then done by hand.
    View root = inflater.inflate(LayoutRes2.item_user_center_grid_mini_game, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCenterGridMiniGameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child can be reported by name.
    int id;
    // A failed lookup breaks out of this block, which skips the return, and id keeps that lookup's
    // value; e.g. if arrow_right is found but module_title is not, the message names module_title
    // and title, title_more and tools are never searched.
    missingId: {
      id = ViewIds.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = ViewIds.module_title;
      ConstraintLayout moduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (moduleTitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title_more;
      TextView titleMore = ViewBindings.findChildViewById(rootView, id);
      if (titleMore == null) {
        break missingId;
      }

      id = ViewIds.tools;
      RecyclerView tools = ViewBindings.findChildViewById(rootView, id);
      if (tools == null) {
        break missingId;
      }

      return new ItemUserCenterGridMiniGameBinding((ConstraintLayout) rootView, arrowRight,
          moduleTitle, title, titleMore, tools);
    }
    // Reached only after a break; getResourceName turns the saved id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
