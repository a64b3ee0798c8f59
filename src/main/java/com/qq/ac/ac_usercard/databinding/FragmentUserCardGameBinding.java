/*
 * Wraps the fragment_user_card_game layout, whose root is a NestedScrollView, and exposes an
 * EmptyView, a PageStateView, a RefreshRecyclerview and a TagSortView as final fields. inflate
 * creates the tree and passes its root to bind, and bind can also be called on a tree inflated
 * elsewhere. bind resolves all four ids before it constructs the binding. Either every field is
 * set, or an exception names the first id it could not find.
 */
package com.qq.ac.ac_usercard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.usercard.view.TagSortView;
import com.qq.ac.android.view.EmptyView;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RefreshRecyclerview;

import app.resource4.LayoutIds;
import app.resource4.ViewIds;

public final class FragmentUserCardGameBinding implements ViewBinding {
  /**
   * Private; getRoot returns it, and bind casts the root it is given to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final PageStateView pageState;

  /**
   * Looked up by ViewIds.recycler but typed as RefreshRecyclerview, so the view under that id in
   * this layout must be of that type or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final RefreshRecyclerview recycler;

  @NonNull
  public final TagSortView tagView;

  private FragmentUserCardGameBinding(@NonNull NestedScrollView rootView,
      @NonNull EmptyView emptyView, @NonNull PageStateView pageState,
      @NonNull RefreshRecyclerview recycler, @NonNull TagSortView tagView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.pageState = pageState;
    this.recycler = recycler;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserCardGameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent LayoutParams and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserCardGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach the view; attaching is done next by addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_user_card_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserCardGameBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // The lookups run empty_view, page_state, recycler, tag_view; if both page_state and
      // tag_view are missing, id still equals ViewIds.page_state at the break, so that is the name
      // reported.
      id = ViewIds.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      RefreshRecyclerview recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ViewIds.tag_view;
      TagSortView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      // Reached only after all four views were found; the cast throws ClassCastException if the
      // root is not a NestedScrollView.
      return new FragmentUserCardGameBinding((NestedScrollView) rootView, emptyView, pageState,
          recycler, tagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
