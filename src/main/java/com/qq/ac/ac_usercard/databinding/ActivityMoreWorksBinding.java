/*
 * Binds the ThemeLinearLayout root of the activity_more_works layout to a PageStateView and a
 * RecyclerView. inflate builds the tree and passes its root to bind. bind finds both children by
 * id, page_erro first, and builds the immutable binding or throws naming the absent id.
 */
package com.qq.ac.ac_usercard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;

import app.resource4.ViewIds;
import app.resource4.LayoutIds;

public final class ActivityMoreWorksBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final PageStateView pageErro;

  @NonNull
  public final RecyclerView workList;

  private ActivityMoreWorksBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull PageStateView pageErro, @NonNull RecyclerView workList) {
    this.rootView = rootView;
    this.pageErro = pageErro;
    this.workList = workList;
  }

  /**
   * Returns the root typed as ThemeLinearLayout, the same view bind received.
   */
  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not the parent, reaches bind; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_more_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreWorksBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its id.
    int id;
    // The break leaves id on the failed lookup: if both views are absent, page_erro is checked
    // first and reported.
    missingId: {
      id = ViewIds.page_erro;
      PageStateView pageErro = ViewBindings.findChildViewById(rootView, id);
      if (pageErro == null) {
        break missingId;
      }

      id = ViewIds.work_list;
      RecyclerView workList = ViewBindings.findChildViewById(rootView, id);
      if (workList == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a ThemeLinearLayout throws
      // ClassCastException here.
      return new ActivityMoreWorksBinding((ThemeLinearLayout) rootView, pageErro, workList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
