/*
 * Binds the W40 lite scroller, a ConstraintLayout root with an entry LinearLayout, a RecyclerView,
 * a plain View and a title TextView. inflate expands the layout and passes the root to bind, which
 * resolves enter_layout, item_recycler, shadow and title in that order. The first child that is
 * absent stops the chain and produces a NullPointerException naming it. When all are found, the
 * five views are kept in final fields.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class CustomScrollW40LiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout enterLayout;

  @NonNull
  public final RecyclerView itemRecycler;

  /**
   * Declared as a plain View, so the shadow lookup accepts any view class.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final TextView title;

  private CustomScrollW40LiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout enterLayout, @NonNull RecyclerView itemRecycler, @NonNull View shadow,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.enterLayout = enterLayout;
    this.itemRecycler = itemRecycler;
    this.shadow = shadow;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomScrollW40LiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomScrollW40LiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.custom_scroll_w40_lite, parent, false);
    // attachToParent true with a null parent reaches addView and throws NullPointerException, so a
    // caller that attaches must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomScrollW40LiteBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = ViewIds.enter_layout;
      LinearLayout enterLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterLayout == null) {
        break missingId;
      }

      // Each step sets id before its lookup, so after a break id still holds the failing one. With
      // item_recycler and title both missing, the message names item_recycler.
      id = ViewIds.item_recycler;
      RecyclerView itemRecycler = ViewBindings.findChildViewById(rootView, id);
      if (itemRecycler == null) {
        break missingId;
      }

      id = ViewIds.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is some other ViewGroup.
      return new CustomScrollW40LiteBinding((ConstraintLayout) rootView, enterLayout, itemRecycler,
          shadow, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
