/*
 * Binds the item_tag_search layout, exposing three TextViews named participate, tag and work under
 * a ConstraintLayout root. inflate inflates the layout, attaches it on request and calls bind.
 * bind finds the three children by id in that order and throws with the resource name of the first
 * one missing.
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

public final class ItemTagSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView participate;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView work;

  private ItemTagSearchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView participate,
      @NonNull TextView tag, @NonNull TextView work) {
    this.rootView = rootView;
    this.participate = participate;
    this.tag = tag;
    this.work = work;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's layout params apply to the root, while attaching is left to the addView below.
    // A true flag with a null parent throws there.
    View root = inflater.inflate(LayoutRes2.item_tag_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // id tracks the lookup in progress. If participate is found but tag is not, the break leaves
    // id as tag and work is never searched.
    missingId: {
      id = ViewIds.participate;
      TextView participate = ViewBindings.findChildViewById(rootView, id);
      if (participate == null) {
        break missingId;
      }

      id = ViewIds.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = ViewIds.work;
      TextView work = ViewBindings.findChildViewById(rootView, id);
      if (work == null) {
        break missingId;
      }

      return new ItemTagSearchBinding((ConstraintLayout) rootView, participate, tag, work);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
