/*
 * Binds the fragment_v_pcenter_topic_article layout, a ConstraintLayout root with a single
 * FragmentContainerView, so callers get the container as a typed field. inflate builds the layout
 * and calls bind. bind finds the container by id and returns the binding, or throws and names
 * fragment_container when it is absent.
 */
package com.qq.ac.ac_usercard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource4.LayoutIds;
import app.resource4.ViewIds;

public final class FragmentVPcenterTopicArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child this binding tracks; bind fails if the layout lacks a view with this id.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  private FragmentVPcenterTopicArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVPcenterTopicArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent LayoutParams and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVPcenterTopicArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView below does that, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_v_pcenter_topic_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVPcenterTopicArticleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = ViewIds.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new FragmentVPcenterTopicArticleBinding((ConstraintLayout) rootView,
          fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
