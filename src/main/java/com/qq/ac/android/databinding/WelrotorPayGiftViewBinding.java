/*
 * Binds the pay-gift layout. inflate loads it and passes the root to bind, which finds the
 * animated gift icon, the expand button, the recycler and the title by id, in that order, and
 * keeps them with the root. A missing child stops binding with a NullPointerException naming its
 * resource, and a root of the wrong type ends it with ClassCastException.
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
import com.qq.ac.android.view.ReportRecyclerView;

import org.libpag.PAGView;

/**
 * Typed handles to the views of welrotor_pay_gift_view. The public root field and getRoot() refer to
 * the same ConstraintLayout.
 */
public final class WelrotorPayGiftViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PAGView activeGiftIcon;

  @NonNull
  public final TextView expandButton;

  @NonNull
  public final ReportRecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  private WelrotorPayGiftViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PAGView activeGiftIcon, @NonNull TextView expandButton,
      @NonNull ReportRecyclerView recyclerView, @NonNull ConstraintLayout root,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.activeGiftIcon = activeGiftIcon;
    this.expandButton = expandButton;
    this.recyclerView = recyclerView;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelrotorPayGiftViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelrotorPayGiftViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, though a given parent still supplies layout params;
    // the manual addView below runs only for attachToParent true and then needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.welrotor_pay_gift_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelrotorPayGiftViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // Lookups run in order and id is overwritten before each one, so a break leaves it on the
    // first missing view.
    missingId: {
      id = ViewIds.active_gift_icon;
      PAGView activeGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (activeGiftIcon == null) {
        break missingId;
      }

      id = ViewIds.expand_button;
      TextView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      ReportRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // root comes from casting rootView, not from a lookup, because findChildViewById only
      // searches below the root; this step leaves id unchanged, so it cannot affect which id an
      // error reports.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new WelrotorPayGiftViewBinding((ConstraintLayout) rootView, activeGiftIcon, expandButton,
          recyclerView, root, title);
    }
    // getResourceName turns the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
