/*
 * Binds the activity_message_detail layout, a RelativeLayout root with three required children.
 * inflate builds the tree and passes its root to bind. bind looks the children up in order and
 * wraps the actionbar_msg child in its own ActionbarMessageHeaderBinding. It then either returns
 * the assembled binding or throws a NullPointerException naming the first id it could not find.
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

/**
 * This class contains references to the views in a layout file, allowing for direct access
 * to them without the need to repeatedly call {@code findViewById}.
 */
@SuppressWarnings("UnnecessaryInitCause")
public final class ActivityMessageDetailBinding implements ViewBinding {
  /**
   * A nested binding object that wraps the view found under actionbar_msg, rather than that view
   * itself.
   */
  @NonNull
  public final ActionbarMessageHeaderBinding actionbarMsg;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final SwipRefreshRecyclerView recyclerFrame;

  @SuppressWarnings("NullableProblems")
  @NonNull
  private final RelativeLayout rootView;

  private ActivityMessageDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionbarMessageHeaderBinding actionbarMsg, @NonNull PageStateView pageState,
      @NonNull SwipRefreshRecyclerView recyclerFrame) {
    this.rootView = rootView;
    this.actionbarMsg = actionbarMsg;
    this.pageState = pageState;
    this.recyclerFrame = recyclerFrame;
  }

  @SuppressWarnings("NullableProblems")
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here. The root is attached below only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.activity_message_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static ActivityMessageDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = ViewIds.actionbar_msg;
      // Kept as a plain View because it is handed to ActionbarMessageHeaderBinding.bind. The
      // lookups below run only after that call returns.
      View actionbarMsg = ViewBindings.findChildViewById(rootView, id);
      if (actionbarMsg == null) {
        break missingId;
      }
      ActionbarMessageHeaderBinding binding_actionbarMsg = ActionbarMessageHeaderBinding.bind(actionbarMsg);

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.recycler_frame;
      SwipRefreshRecyclerView recyclerFrame = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFrame == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root throws
      // ClassCastException here.
      return new ActivityMessageDetailBinding((RelativeLayout) rootView,
          binding_actionbarMsg, pageState, recyclerFrame);
    }
    // id still holds the value of the lookup that broke out, so the message names that view. For
    // example, it is ViewIds.recycler_frame when only the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
