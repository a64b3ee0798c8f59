/*
 * Binds one storage entry laid out by dialog_fragment_storage_item: a LinearLayout root holding
 * three text views. It is used on its own through inflate, or through bind on each include found
 * by DialogFragmentStorageBinding. bind requires all three children and throws, naming the first
 * one it cannot find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class DialogFragmentStorageItemBinding implements ViewBinding {
  /**
   * Backs getRoot. It is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final T17TextView freeSpacePercent;

  @NonNull
  public final T13TextView path;

  @NonNull
  public final T17TextView storageSpace;

  private DialogFragmentStorageItemBinding(@NonNull LinearLayout rootView,
      @NonNull T17TextView freeSpacePercent, @NonNull T13TextView path,
      @NonNull T17TextView storageSpace) {
    this.rootView = rootView;
    this.freeSpacePercent = freeSpacePercent;
    this.path = path;
    this.storageSpace = storageSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentStorageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentStorageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this item's root. A non-null parent is required when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(LayoutRes2.dialog_fragment_storage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentStorageItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id holds each ID before its lookup, so after a break it names the missing view. For example,
    // if only path is absent, id is left at path.
    missingId: {
      id = ViewIds.free_space_percent;
      T17TextView freeSpacePercent = ViewBindings.findChildViewById(rootView, id);
      if (freeSpacePercent == null) {
        break missingId;
      }

      id = ViewIds.path;
      T13TextView path = ViewBindings.findChildViewById(rootView, id);
      if (path == null) {
        break missingId;
      }

      id = ViewIds.storage_space;
      T17TextView storageSpace = ViewBindings.findChildViewById(rootView, id);
      if (storageSpace == null) {
        break missingId;
      }

      // The unchecked cast means a root that is not a LinearLayout throws ClassCastException after
      // all lookups succeed.
      return new DialogFragmentStorageItemBinding((LinearLayout) rootView, freeSpacePercent, path,
          storageSpace);
    }
    // The numeric ID is resolved to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
