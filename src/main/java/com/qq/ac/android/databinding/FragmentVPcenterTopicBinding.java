/*
 * Binds the topic list fragment layout. Under a ThemeRelativeLayout root it holds a RelativeLayout
 * footer, a PagerRecyclerView, a PageStateView and a NestedScrollView. The inflate methods create
 * the tree, and bind fills the fields. bind performs four lookups in a fixed order and stops at
 * the first missing view, throwing a NullPointerException that carries that view's resource name.
 * The returned object keeps references into the live tree, so the views it exposes are the ones on
 * screen.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.PagerRecyclerView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class FragmentVPcenterTopicBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RelativeLayout footerHasNomore;

  @NonNull
  public final PagerRecyclerView listTopicV;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final NestedScrollView placeholderContainer;

  /**
   * Only bind calls this, after all four lookups succeed, so every field is non-null for the life
   * of the binding.
   */
  private FragmentVPcenterTopicBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RelativeLayout footerHasNomore, @NonNull PagerRecyclerView listTopicV,
      @NonNull PageStateView pageState, @NonNull NestedScrollView placeholderContainer) {
    this.rootView = rootView;
    this.footerHasNomore = footerHasNomore;
    this.listTopicV = listTopicV;
    this.pageState = pageState;
    this.placeholderContainer = placeholderContainer;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    // Typed as ThemeRelativeLayout, so callers get the theme-aware root without casting it
    // themselves.
    return rootView;
  }

  @NonNull
  public static FragmentVPcenterTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVPcenterTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params. Attaching is done by hand so
    // that the root, not the parent, is what reaches bind.
    View root = inflater.inflate(AppResources.layout.fragment_v_pcenter_topic, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVPcenterTopicBinding bind(@NonNull View rootView) {
    // Finds each required child view in turn; the first one missing is reported by its resource name.
    int id;
    // id is updated before each lookup, so after a break it identifies the view that was missing.
    missingId: {
      id = AppResources.id.footer_has_nomore;
      RelativeLayout footerHasNomore = rootView.findViewById(id);
      if (footerHasNomore == null) {
        break missingId;
      }

      id = AppResources.id.list_topic_v;
      PagerRecyclerView listTopicV = rootView.findViewById(id);
      if (listTopicV == null) {
        break missingId;
      }

      id = AppResources.id.page_state;
      PageStateView pageState = rootView.findViewById(id);
      if (pageState == null) {
        break missingId;
      }

      id = AppResources.id.placeholder_container;
      NestedScrollView placeholderContainer = rootView.findViewById(id);
      if (placeholderContainer == null) {
        break missingId;
      }

      // A root that is not a ThemeRelativeLayout throws a ClassCastException here, even though all
      // four children were found.
      return new FragmentVPcenterTopicBinding((ThemeRelativeLayout) rootView, footerHasNomore,
          listTopicV, pageState, placeholderContainer);
    }
    // The thrown exception carries the full resource name of the first missing id. For example, if
    // page_state is absent, placeholder_container is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
