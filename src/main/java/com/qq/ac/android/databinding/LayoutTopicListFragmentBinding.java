/*
 * Binds the topic-list fragment layout. inflate builds the tree from
 * LayoutRes2.layout_topic_list_fragment and passes the root to bind. bind resolves twelve required
 * children in a fixed order on a ThemeRelativeLayout root. One of them, placeholder_error, is an
 * included layout that is wrapped in its own PageErrorIndicatorBinding rather than kept as a raw
 * view. The first lookup that returns null ends binding with a NullPointerException naming its id,
 * so a returned binding holds every child.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.EmptyView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.SwipRefreshRecyclerView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class LayoutTopicListFragmentBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final T13TextView btnText;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Typed as plain View, so bind accepts any view class under fragment_top_header; callers wanting
   * a specific type must cast.
   */
  @NonNull
  public final View fragmentTopHeader;

  @NonNull
  public final ThemeLinearLayout placeholderEmpty;

  /**
   * Nested binding rather than a view: the included layout's root and its children are reached
   * through this object.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final ImageView progressIcon;

  @NonNull
  public final T15TextView progressText;

  /**
   * Also plain View, so any view class under progressView is accepted.
   */
  @NonNull
  public final View progressView;

  @NonNull
  public final RelativeLayout publishState;

  @NonNull
  public final SwipRefreshRecyclerView recyclerFrame;

  private LayoutTopicListFragmentBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull T13TextView btnText, @NonNull ImageView deleteIcon, @NonNull EmptyView emptyView,
      @NonNull View fragmentTopHeader, @NonNull ThemeLinearLayout placeholderEmpty,
      @NonNull PageErrorIndicatorBinding placeholderError, @NonNull LoadingCat placeholderLoading,
      @NonNull ImageView progressIcon, @NonNull T15TextView progressText,
      @NonNull View progressView, @NonNull RelativeLayout publishState,
      @NonNull SwipRefreshRecyclerView recyclerFrame) {
    this.rootView = rootView;
    this.btnText = btnText;
    this.deleteIcon = deleteIcon;
    this.emptyView = emptyView;
    this.fragmentTopHeader = fragmentTopHeader;
    this.placeholderEmpty = placeholderEmpty;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
    this.progressIcon = progressIcon;
    this.progressText = progressText;
    this.progressView = progressView;
    this.publishState = publishState;
    this.recyclerFrame = recyclerFrame;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopicListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopicListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the root handed to bind is always this layout's own root.
    View root = inflater.inflate(LayoutRes2.layout_topic_list_fragment, parent, false);
    // Precondition: parent must be non-null here, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopicListFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id still set to it. Example: if publishState is
    // missing, the nine earlier lookups and the nested bind succeed, id becomes
    // ViewIds.publishState, the block exits, and recycler_frame is never looked up; the message
    // names publishState.
    missingId: {
      id = ViewIds.btnText;
      T13TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = ViewIds.deleteIcon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = ViewIds.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ViewIds.fragment_top_header;
      View fragmentTopHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopHeader == null) {
        break missingId;
      }

      id = ViewIds.placeholder_empty;
      ThemeLinearLayout placeholderEmpty = ViewBindings.findChildViewById(rootView, id);
      if (placeholderEmpty == null) {
        break missingId;
      }

      // The included layout is first found as a plain View, and only a non-null result is handed
      // on to PageErrorIndicatorBinding.bind.
      id = ViewIds.placeholder_error;
      View placeholderError = ViewBindings.findChildViewById(rootView, id);
      if (placeholderError == null) {
        break missingId;
      }
      // id still holds placeholder_error during this call and is reassigned only after it returns.
      // Any exception thrown inside the nested bind propagates directly and does not pass through
      // the missing-view report below.
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = ViewIds.progressIcon;
      ImageView progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = ViewIds.progressText;
      T15TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = ViewIds.progressView;
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = ViewIds.publishState;
      RelativeLayout publishState = ViewBindings.findChildViewById(rootView, id);
      if (publishState == null) {
        break missingId;
      }

      id = ViewIds.recycler_frame;
      SwipRefreshRecyclerView recyclerFrame = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFrame == null) {
        break missingId;
      }

      // The constructor takes the nested binding in place of the placeholder_error view. The root
      // cast runs only after every lookup succeeds, so a root of another type gives
      // ClassCastException rather than the missing-view message.
      return new LayoutTopicListFragmentBinding((ThemeRelativeLayout) rootView, btnText, deleteIcon,
          emptyView, fragmentTopHeader, placeholderEmpty, binding_placeholderError,
          placeholderLoading, progressIcon, progressText, progressView, publishState,
          recyclerFrame);
    }
    // Reached only through break, so id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
