/*
 * Binds a vertical prizes dialog whose LinearLayout root also serves as the main dialog container,
 * alongside a cancel image, a RecyclerView and a title. inflate creates the tree, optionally
 * attaches it, and calls bind, which finds the three children by ID and fails naming the first one
 * absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutPurchasePrizesVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root view, not a separate child; bind sets it from rootView.
   */
  @NonNull
  public final LinearLayout mainDialog;

  @NonNull
  public final ImageView prizesCancel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private LayoutPurchasePrizesVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainDialog, @NonNull ImageView prizesCancel,
      @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.mainDialog = mainDialog;
    this.prizesCancel = prizesCancel;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPurchasePrizesVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPurchasePrizesVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_purchase_prizes_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPurchasePrizesVerticalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // mainDialog is the root itself, so it needs no lookup or null check. Its cast runs first,
      // so a root of the wrong type throws ClassCastException before any child is searched.
      LinearLayout mainDialog = (LinearLayout) rootView;

      id = ViewIds.prizes_cancel;
      ImageView prizesCancel = ViewBindings.findChildViewById(rootView, id);
      if (prizesCancel == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root and mainDialog arguments are the same LinearLayout instance.
      return new LayoutPurchasePrizesVerticalBinding((LinearLayout) rootView, mainDialog,
          prizesCancel, recyclerView, title);
    }
    // Reached only through a break, when id holds the last ID tried. For example, it holds
    // ViewIds.recycler_view when the cancel image was found but no RecyclerView was.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
