/*
 * Gives callers typed access to sixteen child views of the layout_home_short_comics_fragment
 * layout, held in final fields under a ConstraintLayout root. Either inflate method inflates that
 * resource, optionally adds it to a parent, and passes the tree to bind. bind looks up each child
 * by id in a fixed order and stops at the first one absent. The private constructor is reached
 * only after every lookup has succeeded, so every field of a returned holder is non-null. Callers
 * get either a complete holder or an exception naming the missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvenor.common.pag.PAGAnimationView;
import com.qq.ac.android.bookshelf.comic.view.SortRecycleView;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.EmptyView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.SwipRefreshRecyclerView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;

/**
 * Instances are immutable: all fields are final and set once, so a holder stays tied to the one
 * view tree it was built from.
 */
public final class LayoutHomeShortComicsFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgHeader;

  @NonNull
  public final View bottomBarView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView filterTxtV2;

  @NonNull
  public final ConstraintLayout filterV2;

  @NonNull
  public final View followRedPoint;

  @NonNull
  public final View leakMask1;

  @NonNull
  public final View leakMask2;

  @NonNull
  public final SortRecycleView leakOption;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final ThemeLinearLayout placeholderEmpty;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final PAGAnimationView publishAnimationView;

  @NonNull
  public final ConstraintLayout publishEntranceLayout;

  @NonNull
  public final SwipRefreshRecyclerView recyclerFrame;

  @NonNull
  public final View spaceView;

  /**
   * Parameters follow the same order bind uses for its lookups, so the call at the end of bind
   * lines up argument by argument.
   */
  private LayoutHomeShortComicsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgHeader, @NonNull View bottomBarView, @NonNull EmptyView emptyView,
      @NonNull TextView filterTxtV2, @NonNull ConstraintLayout filterV2,
      @NonNull View followRedPoint, @NonNull View leakMask1, @NonNull View leakMask2,
      @NonNull SortRecycleView leakOption, @NonNull PageStateView pageState,
      @NonNull ThemeLinearLayout placeholderEmpty, @NonNull LoadingCat placeholderLoading,
      @NonNull PAGAnimationView publishAnimationView,
      @NonNull ConstraintLayout publishEntranceLayout,
      @NonNull SwipRefreshRecyclerView recyclerFrame, @NonNull View spaceView) {
    this.rootView = rootView;
    this.bgHeader = bgHeader;
    this.bottomBarView = bottomBarView;
    this.emptyView = emptyView;
    this.filterTxtV2 = filterTxtV2;
    this.filterV2 = filterV2;
    this.followRedPoint = followRedPoint;
    this.leakMask1 = leakMask1;
    this.leakMask2 = leakMask2;
    this.leakOption = leakOption;
    this.pageState = pageState;
    this.placeholderEmpty = placeholderEmpty;
    this.placeholderLoading = placeholderLoading;
    this.publishAnimationView = publishAnimationView;
    this.publishEntranceLayout = publishEntranceLayout;
    this.recyclerFrame = recyclerFrame;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeShortComicsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeShortComicsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here stops the inflater from attaching by itself; it still uses parent, when
    // given, to build the root's layout params.
    View root = inflater.inflate(LayoutRes2.layout_home_short_comics_fragment, parent, false);
    // Requires a non-null parent whenever attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required child is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutHomeShortComicsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every failed lookup into one shared exit: a break skips the
    // constructor call and falls through to the code that builds the error message from id.
    missingId: {
      id = ViewIds.bg_header;
      // findChildViewById is generic and the cast happens at this assignment, so a child with this
      // id that is not an ImageView throws ClassCastException here instead of taking the
      // missing-id path.
      ImageView bgHeader = ViewBindings.findChildViewById(rootView, id);
      if (bgHeader == null) {
        break missingId;
      }

      id = ViewIds.bottom_bar_view;
      View bottomBarView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarView == null) {
        break missingId;
      }

      id = ViewIds.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ViewIds.filter_txt_v2;
      TextView filterTxtV2 = ViewBindings.findChildViewById(rootView, id);
      if (filterTxtV2 == null) {
        break missingId;
      }

      // Lookups stop at the first null in this order: if both filter_v2 and space_view were
      // absent, only filter_v2 would be named in the message.
      id = ViewIds.filter_v2;
      ConstraintLayout filterV2 = ViewBindings.findChildViewById(rootView, id);
      if (filterV2 == null) {
        break missingId;
      }

      id = ViewIds.follow_red_point;
      View followRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (followRedPoint == null) {
        break missingId;
      }

      id = ViewIds.leak_mask1;
      View leakMask1 = ViewBindings.findChildViewById(rootView, id);
      if (leakMask1 == null) {
        break missingId;
      }

      id = ViewIds.leak_mask2;
      View leakMask2 = ViewBindings.findChildViewById(rootView, id);
      if (leakMask2 == null) {
        break missingId;
      }

      id = ViewIds.leak_option;
      SortRecycleView leakOption = ViewBindings.findChildViewById(rootView, id);
      if (leakOption == null) {
        break missingId;
      }

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.placeholder_empty;
      ThemeLinearLayout placeholderEmpty = ViewBindings.findChildViewById(rootView, id);
      if (placeholderEmpty == null) {
        break missingId;
      }

      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = ViewIds.publish_animation_view;
      PAGAnimationView publishAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (publishAnimationView == null) {
        break missingId;
      }

      id = ViewIds.publish_entrance_layout;
      ConstraintLayout publishEntranceLayout = ViewBindings.findChildViewById(rootView, id);
      if (publishEntranceLayout == null) {
        break missingId;
      }

      id = ViewIds.recycler_frame;
      SwipRefreshRecyclerView recyclerFrame = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFrame == null) {
        break missingId;
      }

      id = ViewIds.space_view;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      // Assumes the layout's root is a ConstraintLayout; a different root type fails this cast
      // after all sixteen lookups have already passed.
      return new LayoutHomeShortComicsFragmentBinding((ConstraintLayout) rootView, bgHeader,
          bottomBarView, emptyView, filterTxtV2, filterV2, followRedPoint, leakMask1, leakMask2,
          leakOption, pageState, placeholderEmpty, placeholderLoading, publishAnimationView,
          publishEntranceLayout, recyclerFrame, spaceView);
    }
    // Resolves the id left by the failing step into its resource name for the message; an id
    // unknown to these resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by an unchecked NullPointerException, never by returning null, so
    // callers that need to survive a mismatched layout must catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
