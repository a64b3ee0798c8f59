/*
 * Binds the activity_feed_short_video layout: a ConstraintLayout root holding a PageStateView and
 * a VerticalViewPager. Both inflate overloads end in bind. bind looks up the two ids in order,
 * page_state first, and throws a NullPointerException naming the first one that is absent. If both
 * are absent, only page_state is reported.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.VerticalViewPager;

public final class ActivityFeedShortVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final VerticalViewPager viewPager;

  private ActivityFeedShortVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageStateView pageState, @NonNull VerticalViewPager viewPager) {
    this.rootView = rootView;
    this.pageState = pageState;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes are not resolved against a container,
    // and the view starts detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root rather than the parent.
    View root = inflater.inflate(LayoutRes2.activity_feed_short_video, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedShortVideoBinding bind(@NonNull View rootView) {
    // Leaving the block keeps the id of the first missing view for the error message.
    int id;
    missingId: {
      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      VerticalViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when both views were found; a root that is not a ConstraintLayout fails this
      // cast with a ClassCastException.
      return new ActivityFeedShortVideoBinding((ConstraintLayout) rootView, pageState, viewPager);
    }
    // For a tree that has page_state but lacks view_pager, id holds ViewIds.view_pager here and
    // the message ends in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
