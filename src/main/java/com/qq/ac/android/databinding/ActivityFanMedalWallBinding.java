/*
 * Gives typed access to the nine required views of the activity_fan_medal_wall layout, whose root
 * is a ConstraintLayout. inflate creates the tree and delegates to bind. bind resolves each id in
 * declaration order, fills the private constructor with the results, and throws a
 * NullPointerException naming the first id it cannot find. Callers then use the public final
 * fields directly, and getRoot when they need the tree itself.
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
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.SwipRefreshRecyclerView;
import com.qq.ac.android.view.UserHeadView;

/**
 * Created only through bind, so every field is non-null for the lifetime of the instance.
 */
public final class ActivityFanMedalWallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView bgIv;

  /**
   * Typed as UserHeadView rather than ImageView, so the layout must place that class at head_iv or
   * the lookup in bind throws a ClassCastException.
   */
  @NonNull
  public final UserHeadView headIv;

  @NonNull
  public final ImageView introIv;

  @NonNull
  public final TextView medalCountTv;

  @NonNull
  public final TextView nickNameTv;

  @NonNull
  public final PageStateView pageStateView;

  /**
   * Typed as SwipRefreshRecyclerView; the view under swipe_refresh_layout must be of that class
   * for bind to succeed.
   */
  @NonNull
  public final SwipRefreshRecyclerView swipeRefreshLayout;

  @NonNull
  public final TextView titleTv;

  private ActivityFanMedalWallBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull ImageView bgIv, @NonNull UserHeadView headIv, @NonNull ImageView introIv,
      @NonNull TextView medalCountTv, @NonNull TextView nickNameTv,
      @NonNull PageStateView pageStateView, @NonNull SwipRefreshRecyclerView swipeRefreshLayout,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.bgIv = bgIv;
    this.headIv = headIv;
    this.introIv = introIv;
    this.medalCountTv = medalCountTv;
    this.nickNameTv = nickNameTv;
    this.pageStateView = pageStateView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleTv = titleTv;
  }

  /**
   * Returns the root that bind received, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFanMedalWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params, since the inflater never attaches; attaching, when asked,
   * is done by addView below.
   */
  @NonNull
  public static ActivityFanMedalWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.activity_fan_medal_wall, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose children hold all nine ids and whose own class is ConstraintLayout.
   */
  @NonNull
  public static ActivityFanMedalWallBinding bind(@NonNull View rootView) {
    // Leaving the block keeps the id of the first missing view for the error message.
    int id;
    // For a tree lacking only title_tv, the first eight lookups succeed and the break happens at
    // the last one, so the exception names title_tv; if several ids are missing, only the earliest
    // in this order is reported.
    missingId: {
      id = ViewIds.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = ViewIds.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = ViewIds.head_iv;
      UserHeadView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = ViewIds.intro_iv;
      ImageView introIv = ViewBindings.findChildViewById(rootView, id);
      if (introIv == null) {
        break missingId;
      }

      id = ViewIds.medal_count_tv;
      TextView medalCountTv = ViewBindings.findChildViewById(rootView, id);
      if (medalCountTv == null) {
        break missingId;
      }

      id = ViewIds.nick_name_tv;
      TextView nickNameTv = ViewBindings.findChildViewById(rootView, id);
      if (nickNameTv == null) {
        break missingId;
      }

      id = ViewIds.page_state_view;
      PageStateView pageStateView = ViewBindings.findChildViewById(rootView, id);
      if (pageStateView == null) {
        break missingId;
      }

      id = ViewIds.swipe_refresh_layout;
      SwipRefreshRecyclerView swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = ViewIds.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; a root of another class throws a
      // ClassCastException here.
      return new ActivityFanMedalWallBinding((ConstraintLayout) rootView, backIv, bgIv, headIv,
          introIv, medalCountTv, nickNameTv, pageStateView, swipeRefreshLayout, titleTv);
    }
    // getResourceName maps the id still held from the failed lookup to its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
