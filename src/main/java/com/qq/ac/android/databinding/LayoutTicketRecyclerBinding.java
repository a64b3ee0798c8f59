/*
 * Binds the ticket list layout, a RelativeLayout root holding recyclerTicket and two T15TextView
 * fields, tips and tipsTop. inflate creates the layout from LayoutRes2.layout_ticket_recycler and
 * hands it to bind. bind returns a binding only after all three views are found and otherwise
 * throws with the name of the missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class LayoutTicketRecyclerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerTicket;

  @NonNull
  public final T15TextView tips;

  @NonNull
  public final T15TextView tipsTop;

  /**
   * Private, so every instance comes from bind with all three views already checked for null. tips
   * and tipsTop share a type, so swapping them in bind would still compile.
   */
  private LayoutTicketRecyclerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerTicket, @NonNull T15TextView tips,
      @NonNull T15TextView tipsTop) {
    this.rootView = rootView;
    this.recyclerTicket = recyclerTicket;
    this.tips = tips;
    this.tipsTop = tipsTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTicketRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTicketRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root, because attachToRoot is false. Attaching is done separately,
    // and it requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_ticket_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTicketRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and a break leaves id set to the first view that was not
    // found.
    missingId: {
      id = ViewIds.recycler_ticket;
      RecyclerView recyclerTicket = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTicket == null) {
        break missingId;
      }

      id = ViewIds.tips;
      T15TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = ViewIds.tips_top;
      T15TextView tipsTop = ViewBindings.findChildViewById(rootView, id);
      if (tipsTop == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new LayoutTicketRecyclerBinding((RelativeLayout) rootView, recyclerTicket, tips,
          tipsTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
