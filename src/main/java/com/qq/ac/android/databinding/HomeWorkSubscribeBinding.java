/*
 * Binds the work-subscribe layout: a RecyclerView, a title text, and the root RelativeLayout
 * exposed a second time as the field root. bind finds the two children by id and takes root
 * straight from the layout root.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class HomeWorkSubscribeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recycle;

  /**
   * root holds the same object as rootView and getRoot, since bind fills both from the layout
   * root.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView title;

  private HomeWorkSubscribeBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recycle, @NonNull RelativeLayout root, @NonNull TextView title) {
    this.rootView = rootView;
    this.recycle = recycle;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeWorkSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeWorkSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the inflated root because attaching is not requested here. addView below
    // performs the attachment when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.home_work_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeWorkSubscribeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = ViewIds.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      // No lookup is made here, so id keeps the recycle id until the title lookup. The cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new HomeWorkSubscribeBinding((RelativeLayout) rootView, recycle, root, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
