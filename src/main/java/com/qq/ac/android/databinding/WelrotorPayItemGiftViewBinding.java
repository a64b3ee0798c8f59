/*
 * Binds the item gift layout. inflate loads it and passes the root to bind, which finds the gift
 * animation view, the recycler, the title and the gift title by id and stores them beside the
 * root. Binding stops at the first missing child with a NullPointerException that names it, and a
 * root that is not a ConstraintLayout throws ClassCastException.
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
 * Typed handles to the views of welrotor_pay_item_gift_view. root and getRoot() are the same
 * top-level ConstraintLayout.
 */
public final class WelrotorPayItemGiftViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PAGView activeGiftIcon;

  @NonNull
  public final ReportRecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleGift;

  private WelrotorPayItemGiftViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PAGView activeGiftIcon, @NonNull ReportRecyclerView recyclerView,
      @NonNull ConstraintLayout root, @NonNull TextView title, @NonNull TextView titleGift) {
    this.rootView = rootView;
    this.activeGiftIcon = activeGiftIcon;
    this.recyclerView = recyclerView;
    this.root = root;
    this.title = title;
    this.titleGift = titleGift;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelrotorPayItemGiftViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelrotorPayItemGiftViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a parent only lends layout params; the addView below
    // handles attachToParent true and needs a non-null parent for it.
    View root = inflater.inflate(LayoutRes2.welrotor_pay_item_gift_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelrotorPayItemGiftViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // id is reassigned before each lookup, so after a break it names the first missing view; with
    // title present but title_gift absent, the message names title_gift.
    missingId: {
      id = ViewIds.active_gift_icon;
      PAGView activeGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (activeGiftIcon == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      ReportRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // root is the top-level view itself, taken by cast because findChildViewById only searches
      // below the root; id is left alone here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title_gift;
      TextView titleGift = ViewBindings.findChildViewById(rootView, id);
      if (titleGift == null) {
        break missingId;
      }

      return new WelrotorPayItemGiftViewBinding((ConstraintLayout) rootView, activeGiftIcon,
          recyclerView, root, title, titleGift);
    }
    // getResourceName turns the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
