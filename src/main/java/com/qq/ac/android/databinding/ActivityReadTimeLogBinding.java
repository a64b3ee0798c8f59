/*
 * Binds the read-time log layout by finding the required clear button and list under the root. It
 * builds the binding only when both exist and the root is a RelativeLayout, and otherwise throws
 * with the missing view's resource name. Both inflate methods inflate without attaching and end in
 * bind, adding the root to parent only when asked.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public final class ActivityReadTimeLogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button clear;

  @NonNull
  public final RecyclerView list;

  private ActivityReadTimeLogBinding(@NonNull RelativeLayout rootView, @NonNull Button clear,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.clear = clear;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadTimeLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadTimeLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only while attachToParent is false; otherwise addView throws
    // NullPointerException.
    View root = inflater.inflate(LayoutRes2.activity_read_time_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadTimeLogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends up in the exception.
    int id;
    // clear is looked up first, so when both views are missing only clear is named in the message.
    missingId: {
      id = ViewIds.clear;
      Button clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = ViewIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new ActivityReadTimeLogBinding((RelativeLayout) rootView, clear, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
