/*
 * Gives typed access to the fragment_user_card_article layout: a PageStateView, a NestedScrollView
 * and a RecyclerView under a ConstraintLayout root. inflate builds the layout and forwards the
 * root to bind, which can also be used on an existing tree. bind checks the three ids in turn and
 * returns a binding only when all are found. The first absent view ends the call with an exception
 * that carries that id's resource name.
 */
package com.qq.ac.ac_usercard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.PageStateView;

import app.resource4.LayoutIds;
import app.resource4.ViewIds;

public final class FragmentUserCardArticleBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the root it is given to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * pageState and pageStateContainer are separate lookups by their own ids; nothing here checks
   * that one sits inside the other.
   */
  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final NestedScrollView pageStateContainer;

  @NonNull
  public final RecyclerView recycler;

  private FragmentUserCardArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageStateView pageState, @NonNull NestedScrollView pageStateContainer,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.pageState = pageState;
    this.pageStateContainer = pageStateContainer;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserCardArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching: the root gets no parent LayoutParams and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserCardArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; attaching happens below through addView, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_user_card_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserCardArticleBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // The order page_state, page_state_container, recycler decides which id the error names when
      // more than one view is missing.
      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.page_state_container;
      NestedScrollView pageStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageStateContainer == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new FragmentUserCardArticleBinding((ConstraintLayout) rootView, pageState,
          pageStateContainer, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
