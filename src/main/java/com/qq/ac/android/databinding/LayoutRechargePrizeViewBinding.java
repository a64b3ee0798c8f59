/*
 * Wraps a layout whose root is a FrameLayout holding one RecyclerView with id prize_recycler_view,
 * and exposes both as typed fields. Both inflate overloads build the view tree and pass its root
 * to bind, which looks the RecyclerView up by id and throws when it is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutRechargePrizeViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView prizeRecyclerView;

  private LayoutRechargePrizeViewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView prizeRecyclerView) {
    this.rootView = rootView;
    this.prizeRecyclerView = prizeRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRechargePrizeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no container layout params until
    // someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRechargePrizeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the explicit addView below. Passing attachToParent true with a null parent therefore
    // fails there with a NullPointerException.
    View root = inflater.inflate(LayoutRes2.layout_recharge_prize_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRechargePrizeViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.prize_recycler_view;
      RecyclerView prizeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (prizeRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, for example when bind
      // is handed some other view that merely contains this id.
      return new LayoutRechargePrizeViewBinding((FrameLayout) rootView, prizeRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
