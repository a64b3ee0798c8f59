/*
 * Binds the activity_my_message layout, a RelativeLayout root with six required children, one of
 * them an included message header. inflate builds the tree and passes its root to bind. bind
 * checks the ids in a fixed order and stops at the first one absent, so a layout missing several
 * views reports only the earliest in that order. On success all six go into final fields, with the
 * header wrapped in ActionbarMessageHeaderBinding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.SwipRefreshRecyclerView;
import com.qq.ac.android.view.uistandard.text.T12TextView;

/**
 * This class contains references to the views in a layout file, allowing for direct access
 * to them without the need to repeatedly call {@code findViewById}.
 */
@SuppressWarnings("UnnecessaryInitCause")
public final class ActivityMyMessageBinding implements ViewBinding {
  /**
   * Wraps the included header view in its own binding; ActivityMessageDetailBinding uses the same
   * header binding class.
   */
  @NonNull
  public final ActionbarMessageHeaderBinding actionbarMsg;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final T12TextView pushBtn;

  @NonNull
  public final RelativeLayout pushSettingLayout;

  @NonNull
  public final SwipRefreshRecyclerView recyclerFrame;

  @SuppressWarnings("NullableProblems")
  @NonNull
  private final RelativeLayout rootView;

  private ActivityMyMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionbarMessageHeaderBinding actionbarMsg, @NonNull RelativeLayout headLayout,
      @NonNull PageStateView pageState, @NonNull T12TextView pushBtn,
      @NonNull RelativeLayout pushSettingLayout,
      @NonNull SwipRefreshRecyclerView recyclerFrame) {
    this.rootView = rootView;
    this.actionbarMsg = actionbarMsg;
    this.headLayout = headLayout;
    this.pageState = pageState;
    this.pushBtn = pushBtn;
    this.pushSettingLayout = pushSettingLayout;
    this.recyclerFrame = recyclerFrame;
  }

  @SuppressWarnings("NullableProblems")
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater. Adding the root to it happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.activity_my_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static ActivityMyMessageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single failure exit: each missing view breaks out to the throw
    // below, with id left at that view's id. For example, a missing push_btn leaves id equal to
    // ViewIds.push_btn even if push_setting_layout is also missing.
    missingId:
    {
      id = ViewIds.actionbar_msg;
      View actionbarMsg = ViewBindings.findChildViewById(rootView, id);
      if (actionbarMsg == null) {
        break missingId;
      }
      // Header binding happens before the remaining lookups, which run only once this call
      // returns.
      ActionbarMessageHeaderBinding binding_actionbarMsg = ActionbarMessageHeaderBinding.bind(actionbarMsg);

      id = ViewIds.head_layout;
      RelativeLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.push_btn;
      T12TextView pushBtn = ViewBindings.findChildViewById(rootView, id);
      if (pushBtn == null) {
        break missingId;
      }

      id = ViewIds.push_setting_layout;
      RelativeLayout pushSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushSettingLayout == null) {
        break missingId;
      }

      id = ViewIds.recycler_frame;
      SwipRefreshRecyclerView recyclerFrame = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFrame == null) {
        break missingId;
      }

      // The root cast assumes a RelativeLayout root; another root type throws ClassCastException.
      return new ActivityMyMessageBinding((RelativeLayout) rootView,
          binding_actionbarMsg, headLayout, pageState, pushBtn, pushSettingLayout,
          recyclerFrame);
    }
    // getResourceName gives the id's package:type/entry name for the message, or throws
    // Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
