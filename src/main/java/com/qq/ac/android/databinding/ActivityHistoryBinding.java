/*
 * Binds the history screen to typed references: an included back-only action bar, an edit text
 * button, an animated tab bar, an included select-all/delete layout and a view pager. Callers go
 * through inflate or call bind directly on an inflated root. bind resolves the five children in a
 * fixed order and wraps each of the two included layouts in its own binding as soon as it is
 * found. The first id with no matching child ends the search and is reported in a
 * NullPointerException.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.ac_base_component.databinding.LayoutSelectallDeleteBinding;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.FixViewPager;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.widget.AnimationTabLayout;

public final class ActivityHistoryBinding implements ViewBinding {
  /**
   * Layout root, a RelativeLayout, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Binding for the included action bar layout rather than a view; its children are reached
   * through it.
   */
  @NonNull
  public final ActionbarOnlyBtnBackBinding actionbar;

  @NonNull
  public final T13TextView actionbarEdit;

  @NonNull
  public final AnimationTabLayout bar;

  /**
   * Binding for the included select-all/delete layout, a type from the base component module
   * rather than this package.
   */
  @NonNull
  public final LayoutSelectallDeleteBinding layoutSelectallDelete;

  @NonNull
  public final FixViewPager viewpager;

  private ActivityHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionbarOnlyBtnBackBinding actionbar, @NonNull T13TextView actionbarEdit,
      @NonNull AnimationTabLayout bar, @NonNull LayoutSelectallDeleteBinding layoutSelectallDelete,
      @NonNull FixViewPager viewpager) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.actionbarEdit = actionbarEdit;
    this.bar = bar;
    this.layoutSelectallDelete = layoutSelectallDelete;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so it returns the layout root that bind expects. When
    // attachToParent is true, the root is added by hand and parent must not be null.
    View root = inflater.inflate(LayoutRes2.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup records its id first, so a break leaves id on the child that was not found. For
    // example, if bar is missing, the action bar is already found and bound, and
    // layout_selectall_delete and viewpager are skipped.
    missingId: {
      id = ViewIds.actionbar;
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // Bound right away, so this child binding exists before the remaining lookups run.
      ActionbarOnlyBtnBackBinding binding_actionbar = ActionbarOnlyBtnBackBinding.bind(actionbar);

      id = ViewIds.actionbar_edit;
      T13TextView actionbarEdit = ViewBindings.findChildViewById(rootView, id);
      if (actionbarEdit == null) {
        break missingId;
      }

      id = ViewIds.bar;
      AnimationTabLayout bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = ViewIds.layout_selectall_delete;
      View layoutSelectallDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectallDelete == null) {
        break missingId;
      }
      // Binding the included layout here means it has already been built when the viewpager lookup
      // runs.
      LayoutSelectallDeleteBinding binding_layoutSelectallDelete = LayoutSelectallDeleteBinding.bind(layoutSelectallDelete);

      id = ViewIds.viewpager;
      FixViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast of the root fails with ClassCastException if it is not a RelativeLayout.
      return new ActivityHistoryBinding((RelativeLayout) rootView, binding_actionbar, actionbarEdit,
          bar, binding_layoutSelectallDelete, viewpager);
    }
    // Builds the message from the full resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
