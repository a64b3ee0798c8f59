/*
 * Binds the task item layout, LayoutRes2.item_fan_club_task, under a ConstraintLayout root to
 * three TextViews for a task's name, description and action. inflate builds the view tree and
 * passes it to bind, which finds each TextView by id and constructs the binding only when all
 * three exist. Callers then use the final fields and getRoot.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public final class ItemLordeRioTaskBinding implements ViewBinding {
  
  @NonNull
  private final ConstraintLayout rootView;
  
  @NonNull
  public final TextView tvTaskAction;
  
  @NonNull
  public final TextView tvTaskDesc;
  
  @NonNull
  public final TextView tvTaskName;
  
  /**
   * Private, so bind is the only caller and each TextView is known to be non-null.
   */
  private ItemLordeRioTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTaskAction, @NonNull TextView tvTaskDesc,
      @NonNull TextView tvTaskName) {
    this.rootView = rootView;
    this.tvTaskAction = tvTaskAction;
    this.tvTaskDesc = tvTaskDesc;
    this.tvTaskName = tvTaskName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLordeRioTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLordeRioTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout params. attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(LayoutRes2.item_fan_club_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLordeRioTaskBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The order is tv_task_action, tv_task_desc, tv_task_name. id is updated before each lookup,
    // so the first missing one is reported. If tv_task_desc is absent, tv_task_name is never
    // searched.
    missingId: {
      id = ViewIds.tv_task_action;
      TextView tvTaskAction = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskAction == null) {
        break missingId;
      }

      id = ViewIds.tv_task_desc;
      TextView tvTaskDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_task_name;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new ItemLordeRioTaskBinding((ConstraintLayout) rootView, tvTaskAction, tvTaskDesc,
          tvTaskName);
    }
    // Only reached after a break, with id naming the view that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
