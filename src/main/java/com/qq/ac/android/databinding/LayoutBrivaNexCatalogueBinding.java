/*
 * Wraps an inflated catalogue layout so callers reach its list and three text views through typed
 * fields instead of repeated id lookups. Either inflate method builds the view tree from the
 * layout resource and hands it to bind, which checks that every required child exists before
 * building the holder. bind can also be called on its own for a tree inflated elsewhere. A tree
 * that lacks any required child produces an exception naming that child's id, not a partly filled
 * holder.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public final class LayoutBrivaNexCatalogueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rlvCatalogueList;

  @NonNull
  public final TextView tvCatalogueCount;

  @NonNull
  public final TextView tvCatalogueStatus;

  @NonNull
  public final TextView tvCatalogueTitle;

  /**
   * Private, so the only way to get an instance is through bind, which has already rejected any
   * null view before calling this.
   */
  private LayoutBrivaNexCatalogueBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rlvCatalogueList, @NonNull TextView tvCatalogueCount,
      @NonNull TextView tvCatalogueStatus, @NonNull TextView tvCatalogueTitle) {
    this.rootView = rootView;
    this.rlvCatalogueList = rlvCatalogueList;
    this.tvCatalogueCount = tvCatalogueCount;
    this.tvCatalogueStatus = tvCatalogueStatus;
    this.tvCatalogueTitle = tvCatalogueTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBrivaNexCatalogueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBrivaNexCatalogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; attaching
    // is done separately by addView when attachToParent is true, and in that case parent must not
    // be null.
    View root = inflater.inflate(LayoutRes2.layout_interactive_read_catalogue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBrivaNexCatalogueBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break out of this block leaves id holding
    // the first required view that was not found.
    missingId: {
      id = ViewIds.rlv_catalogue_list;
      RecyclerView rlvCatalogueList = ViewBindings.findChildViewById(rootView, id);
      if (rlvCatalogueList == null) {
        break missingId;
      }

      id = ViewIds.tv_catalogue_count;
      TextView tvCatalogueCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogueCount == null) {
        break missingId;
      }

      id = ViewIds.tv_catalogue_status;
      TextView tvCatalogueStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogueStatus == null) {
        break missingId;
      }

      id = ViewIds.tv_catalogue_title;
      TextView tvCatalogueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogueTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException rather than with the missing-id message.
      return new LayoutBrivaNexCatalogueBinding((LinearLayout) rootView, rlvCatalogueList,
          tvCatalogueCount, tvCatalogueStatus, tvCatalogueTitle);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message; an id unknown to these resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
