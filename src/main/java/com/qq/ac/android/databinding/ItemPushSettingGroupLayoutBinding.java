/*
 * Binds LayoutRes2.item_push_setting_group_layout, whose root is a LinearLayoutCompat holding a
 * RecyclerView and a TextView. inflate builds the view tree and passes it to bind. bind resolves
 * both children by ID, first rv_group_list and then tv_group_name, before calling the private
 * constructor. If either is missing, bind throws a NullPointerException naming the first absent
 * ID.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ItemPushSettingGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Only the RecyclerView itself is bound; no adapter or layout manager is set by this binding.
   */
  @NonNull
  public final RecyclerView rvGroupList;

  @NonNull
  public final TextView tvGroupName;

  private ItemPushSettingGroupLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvGroupList, @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.rvGroupList = rvGroupList;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPushSettingGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPushSettingGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params. The root joins parent through
    // addView when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.item_push_setting_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPushSettingGroupLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.rv_group_list;
      RecyclerView rvGroupList = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupList == null) {
        break missingId;
      }

      id = ViewIds.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayoutCompat; any other root type throws a
      // ClassCastException.
      return new ItemPushSettingGroupLayoutBinding((LinearLayoutCompat) rootView, rvGroupList,
          tvGroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
