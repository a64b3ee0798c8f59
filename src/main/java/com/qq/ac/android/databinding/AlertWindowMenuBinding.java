/*
 * Binds a menu window layout with a RelativeLayout root holding four TextViews, a LinearLayout and
 * a RecyclerView. bind resolves the six children by id in the order change_type, clean, desc,
 * layout, now_type, recycler. It throws a NullPointerException naming the first one absent, so a
 * returned holder always has all six references. inflate builds the tree and passes its root to
 * bind. The holder only keeps references and sets no text, listener or adapter.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class AlertWindowMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView changeType;

  @NonNull
  public final TextView clean;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView nowType;

  /**
   * Nothing here sets an adapter or layout manager on this list. A RecyclerView shows no items
   * until callers supply both.
   */
  @NonNull
  public final RecyclerView recycler;

  private AlertWindowMenuBinding(@NonNull RelativeLayout rootView, @NonNull TextView changeType,
      @NonNull TextView clean, @NonNull TextView desc, @NonNull LinearLayout layout,
      @NonNull TextView nowType, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.changeType = changeType;
    this.clean = clean;
    this.desc = desc;
    this.layout = layout;
    this.nowType = nowType;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertWindowMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertWindowMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the return value is the menu root and not the parent. Attaching
    // relies on the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.alert_window_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertWindowMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so if both clean and recycler are missing, the error names
    // clean.
    missingId: {
      id = ViewIds.change_type;
      TextView changeType = ViewBindings.findChildViewById(rootView, id);
      if (changeType == null) {
        break missingId;
      }

      id = ViewIds.clean;
      TextView clean = ViewBindings.findChildViewById(rootView, id);
      if (clean == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.layout;
      // The container is found by the id named layout and typed as LinearLayout. A view of another
      // class under that id throws ClassCastException at this assignment.
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.now_type;
      TextView nowType = ViewBindings.findChildViewById(rootView, id);
      if (nowType == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      // recycler is the last lookup, so reaching the constructor below means all six ids were
      // found beneath the root.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast requires the inflated root element to be a RelativeLayout.
      return new AlertWindowMenuBinding((RelativeLayout) rootView, changeType, clean, desc, layout,
          nowType, recycler);
    }
    // getResourceName turns the failed id into the package:type/entry form for the message. An id
    // unknown to these resources would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
