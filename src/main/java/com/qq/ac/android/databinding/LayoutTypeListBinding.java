/*
 * Binds the type-list layout. inflate builds the tree from LayoutRes2.layout_type_list, and bind
 * looks up two required children, an ImageView and a RecyclerView, under a ConstraintLayout root.
 * If either lookup returns null, bind throws a NullPointerException naming that id instead of
 * returning a binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutTypeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final RecyclerView recycleView;

  private LayoutTypeListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivExpand,
      @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.ivExpand = ivExpand;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so bind always gets this layout's own root; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTypeListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example: if iv_expand is missing, the block exits at once with id set to ViewIds.iv_expand,
    // and recycleView is never looked up.
    missingId: {
      id = ViewIds.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = ViewIds.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // The cast runs after both lookups succeed, so a root of the wrong type fails with
      // ClassCastException, not the missing-view message.
      return new LayoutTypeListBinding((ConstraintLayout) rootView, ivExpand, recycleView);
    }
    // Only break reaches here, so id is the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
