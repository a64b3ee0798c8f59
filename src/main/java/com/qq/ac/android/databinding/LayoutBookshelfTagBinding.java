/*
 * Binds the bookshelf tag layout, a ConstraintLayout root with one required TextView, update_tag;
 * inflate builds the tree and bind checks that the text view exists before the private constructor
 * stores it.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutBookshelfTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView updateTag;

  private LayoutBookshelfTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView updateTag) {
    this.rootView = rootView;
    this.updateTag = updateTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookshelfTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookshelfTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation and is added afterwards, so passing true with a
    // null parent fails in addView.
    View root = inflater.inflate(LayoutRes2.layout_bookshelf_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookshelfTagBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    missingId: {
      // With a single required child, id is either update_tag or the method has returned, so any
      // exception names update_tag.
      id = ViewIds.update_tag;
      TextView updateTag = ViewBindings.findChildViewById(rootView, id);
      if (updateTag == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutBookshelfTagBinding((ConstraintLayout) rootView, updateTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
