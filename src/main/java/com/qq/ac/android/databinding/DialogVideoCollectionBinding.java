/*
 * Gives typed access to the views of the dialog_video_collection layout: a TextView, an EmptyView
 * and a RecyclerView under a ConstraintLayout root. Both inflate overloads build the view tree and
 * pass it to bind. bind looks up each child by id and creates an instance only when all three are
 * found. So every public field of an existing instance is non-null.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.EmptyView;

/**
 * View binding for the {@code dialog_video_collection} layout.
 */
public final class DialogVideoCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView rlList;

  private DialogVideoCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnNext, @NonNull EmptyView emptyView, @NonNull RecyclerView rlList) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.emptyView = emptyView;
    this.rlList = rlList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always runs with attachToParent false, so a given parent only supplies layout
   * params. The root is then added by hand when asked. Passing true with a null parent fails at
   * parent.addView with a NullPointerException.
   */
  @NonNull
  public static DialogVideoCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.dialog_video_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCollectionBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in field order and break out at the first view that is absent. For example, with
    // btn_next found and empty_view absent, id is left at empty_view, the message names that view,
    // and rl_list is never searched.
    missingId: {
      id = ViewIds.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = ViewIds.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ViewIds.rl_list;
      RecyclerView rlList = ViewBindings.findChildViewById(rootView, id);
      if (rlList == null) {
        break missingId;
      }

      // If the given root is not a ConstraintLayout, this cast throws ClassCastException, even
      // when all three children were found.
      return new DialogVideoCollectionBinding((ConstraintLayout) rootView, btnNext, emptyView,
          rlList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
