/*
 * Exposes the fragment_v_pcenter_topic layout's RecyclerView and PageStateView, held under a
 * ThemeRelativeLayout root, as final fields. inflate builds the tree and routes its root through
 * bind. bind resolves list_topic_v, then page_state, and only then constructs the binding. If
 * either view is missing it throws with that id's name, and list_topic_v is the one named when
 * both are missing.
 */
package com.qq.ac.ac_usercard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

import app.resource4.LayoutIds;
import app.resource4.ViewIds;

public final class FragmentVPcenterTopicBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  /**
   * Typed as a plain RecyclerView; this binding only finds it and sets up nothing on it.
   */
  @NonNull
  public final RecyclerView listTopicV;

  @NonNull
  public final PageStateView pageState;

  private FragmentVPcenterTopicBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RecyclerView listTopicV, @NonNull PageStateView pageState) {
    this.rootView = rootView;
    this.listTopicV = listTopicV;
    this.pageState = pageState;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVPcenterTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no parent LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVPcenterTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below attaches instead, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_v_pcenter_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVPcenterTopicBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = ViewIds.list_topic_v;
      RecyclerView listTopicV = ViewBindings.findChildViewById(rootView, id);
      if (listTopicV == null) {
        break missingId;
      }

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ThemeRelativeLayout.
      return new FragmentVPcenterTopicBinding((ThemeRelativeLayout) rootView, listTopicV,
          pageState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
