/*
 * Wraps the views of the activity_live_anchor_follow_list layout as typed fields: a RelativeLayout
 * root, a nested back-button action bar binding, a RefreshRecyclerview and a PageStateView. Either
 * inflate overload builds the layout and hands its root to bind. bind finds each child by id and
 * builds the object only when all three exist; otherwise it throws.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RefreshRecyclerview;

public final class ActivityLiveAnchorFollowListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionbarOnlyBtnBackBinding actionbar;

  @NonNull
  public final RefreshRecyclerview followList;

  @NonNull
  public final PageStateView stateView;

  private ActivityLiveAnchorFollowListBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionbarOnlyBtnBackBinding actionbar, @NonNull RefreshRecyclerview followList,
      @NonNull PageStateView stateView) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.followList = followList;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveAnchorFollowListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveAnchorFollowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root rather than the parent;
    // attaching by hand next needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_live_anchor_follow_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveAnchorFollowListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.actionbar;
      View actionbar = rootView.findViewById(id);
      if (actionbar == null) {
        break missingId;
      }
      // The action bar view goes to its own binding type, so its children are reached through that
      // nested object rather than through this one.
      ActionbarOnlyBtnBackBinding binding_actionbar = ActionbarOnlyBtnBackBinding.bind(actionbar);

      id = R.id.follow_list;
      RefreshRecyclerview followList = rootView.findViewById(id);
      if (followList == null) {
        break missingId;
      }

      id = R.id.state_view;
      PageStateView stateView = rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }

      // The cast holds only if the given root is a RelativeLayout; any other view type fails here
      // with a ClassCastException.
      return new ActivityLiveAnchorFollowListBinding((RelativeLayout) rootView, binding_actionbar,
          followList, stateView);
    }
    // getResourceName gives the id's package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
