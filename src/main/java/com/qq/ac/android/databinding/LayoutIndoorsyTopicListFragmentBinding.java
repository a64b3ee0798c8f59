/*
 * Binds a ThemeRelativeLayout-rooted list layout with empty, error and loading placeholders, a
 * header view and a refreshable list to typed fields. Either inflate method inflates
 * layout_indoorsy_topic_list_fragment and hands the tree to bind. bind looks up each child by id
 * in a fixed order and stops at the first one missing. The error placeholder is not held as a
 * plain view: bind wraps it in its own PageErrorIndicatorBinding, so its inner views are reached
 * through that nested holder.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.SwipRefreshRecyclerView;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class LayoutIndoorsyTopicListFragmentBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeImageView emptyIcon;

  @NonNull
  public final T13TextView emptyTips;

  @NonNull
  public final T15TextView emptyTitle;

  @NonNull
  public final View fragmentTopHeader;

  @NonNull
  public final ThemeRelativeLayout placeholderEmpty;

  /**
   * A nested binding rather than a view; code that needs the placeholder itself must go through
   * this holder.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final SwipRefreshRecyclerView recyclerFrame;

  private LayoutIndoorsyTopicListFragmentBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeImageView emptyIcon, @NonNull T13TextView emptyTips,
      @NonNull T15TextView emptyTitle, @NonNull View fragmentTopHeader,
      @NonNull ThemeRelativeLayout placeholderEmpty,
      @NonNull PageErrorIndicatorBinding placeholderError, @NonNull LoadingCat placeholderLoading,
      @NonNull SwipRefreshRecyclerView recyclerFrame) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.emptyTips = emptyTips;
    this.emptyTitle = emptyTitle;
    this.fragmentTopHeader = fragmentTopHeader;
    this.placeholderEmpty = placeholderEmpty;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
    this.recyclerFrame = recyclerFrame;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIndoorsyTopicListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIndoorsyTopicListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the root only receives layout params from parent;
    // attaching is left to addView below.
    View root = inflater.inflate(LayoutRes2.layout_indoorsy_topic_list_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since attachToParent true with a null parent fails at
      // addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIndoorsyTopicListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break out of this block leaves it holding the first
    // required child that was not found.
    missingId: {
      id = ViewIds.empty_icon;
      ThemeImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = ViewIds.empty_tips;
      T13TextView emptyTips = ViewBindings.findChildViewById(rootView, id);
      if (emptyTips == null) {
        break missingId;
      }

      id = ViewIds.empty_title;
      T15TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = ViewIds.fragment_top_header;
      View fragmentTopHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopHeader == null) {
        break missingId;
      }

      id = ViewIds.placeholder_empty;
      ThemeRelativeLayout placeholderEmpty = ViewBindings.findChildViewById(rootView, id);
      if (placeholderEmpty == null) {
        break missingId;
      }

      id = ViewIds.placeholder_error;
      // Looked up as a plain View because its typed form comes from the nested binding built right
      // after.
      View placeholderError = ViewBindings.findChildViewById(rootView, id);
      if (placeholderError == null) {
        break missingId;
      }
      // Whatever PageErrorIndicatorBinding.bind throws propagates out of this method unchanged,
      // outside the missing-id path, so the message then comes from the nested binding rather than
      // from the code after this block.
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = ViewIds.recycler_frame;
      SwipRefreshRecyclerView recyclerFrame = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFrame == null) {
        break missingId;
      }

      // Assumes the root is a ThemeRelativeLayout; any other root type fails this cast after every
      // lookup has passed.
      return new LayoutIndoorsyTopicListFragmentBinding((ThemeRelativeLayout) rootView, emptyIcon,
          emptyTips, emptyTitle, fragmentTopHeader, placeholderEmpty, binding_placeholderError,
          placeholderLoading, recyclerFrame);
    }
    // Resolves the stored id into its resource name for the message; an id unknown to these
    // resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
