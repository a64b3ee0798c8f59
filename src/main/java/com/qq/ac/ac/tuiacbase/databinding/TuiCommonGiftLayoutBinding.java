/*
 * Binds the gift layout: inflate builds the view tree and hands its root to bind, which finds a
 * RecyclerView and a TextView below it and stores both, with the ConstraintLayout root, through
 * the private constructor.
 */
package com.qq.ac.ac.tuiacbase.databinding;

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

import app.resource.color.LayoutIds;
import app.resource.color.ViewIds;

public final class TuiCommonGiftLayoutBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView tuiGiftRecycler;

  @NonNull
  public final TextView tuiGiftSend;

  private TuiCommonGiftLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView tuiGiftRecycler, @NonNull TextView tuiGiftSend) {
    this.rootView = rootView;
    this.tuiGiftRecycler = tuiGiftRecycler;
    this.tuiGiftSend = tuiGiftSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiCommonGiftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so it returns the new root rather than parent, while
   * parent, when given, still supplies the root's layout params.
   */
  @NonNull
  public static TuiCommonGiftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.tui_common_gift_layout, parent, false);
    // Attaching on request needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiCommonGiftLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Any break skips the return and lands on the throw with id left at the failed lookup; a
    // missing send view leaves id at ViewIds.tui_gift_send.
    missingId: {
      id = ViewIds.tui_gift_recycler;
      RecyclerView tuiGiftRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftRecycler == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_send;
      TextView tuiGiftSend = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftSend == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root fails here with
      // ClassCastException.
      return new TuiCommonGiftLayoutBinding((ConstraintLayout) rootView, tuiGiftRecycler,
          tuiGiftSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
