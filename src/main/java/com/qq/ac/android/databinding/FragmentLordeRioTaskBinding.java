/*
 * Binds the layout fragment_fan_club_task: a FrameLayout root holding a RecyclerView under
 * rv_task_list and a TextView under tv_empty. Both inflate overloads inflate the layout and pass
 * the root to bind, which can also wrap an existing view. bind looks up rv_task_list, then
 * tv_empty, and returns the binding only when both are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class FragmentLordeRioTaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvTaskList;

  @NonNull
  public final TextView tvEmpty;

  private FragmentLordeRioTaskBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvTaskList, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rvTaskList = rvTaskList;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLordeRioTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLordeRioTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the root gets parent's layout params but stays detached. The
    // attachToParent branch adds it, and fails on a null parent.
    View root = inflater.inflate(LayoutRes2.fragment_fan_club_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLordeRioTaskBinding bind(@NonNull View rootView) {
    int id;
    // A break skips straight to the message below, with id still set to the lookup that just
    // returned null.
    missingId: {
      id = ViewIds.rv_task_list;
      RecyclerView rvTaskList = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskList == null) {
        break missingId;
      }

      // Searched only within this root, so the tv_empty id shared with other layouts still finds
      // this layout's own TextView.
      id = ViewIds.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only when both views were found, so neither public field is ever null.
      return new FragmentLordeRioTaskBinding((FrameLayout) rootView, rvTaskList, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
