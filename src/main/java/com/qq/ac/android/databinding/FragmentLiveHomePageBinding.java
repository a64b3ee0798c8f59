package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.SwipRefreshRecyclerView;

/**
 * Use the {@link FragmentLiveHomePageBinding#inflate} static method to
 * create a new instance.
 */
public final class FragmentLiveHomePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is typed as plain View, so any view class carrying this id satisfies the lookup.
   * Callers must cast themselves if they need a narrower type.
   */
  @NonNull
  public final View fragmentTopHeader;

  @NonNull
  public final PageStateView pageStateView;

  @NonNull
  public final SwipRefreshRecyclerView swipeRefreshLayout;

  private FragmentLiveHomePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fragmentTopHeader, @NonNull PageStateView pageStateView,
      @NonNull SwipRefreshRecyclerView swipeRefreshLayout) {
    this.rootView = rootView;
    this.fragmentTopHeader = fragmentTopHeader;
    this.pageStateView = pageStateView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the binding without a parent. Delegates to
   * {@link FragmentLiveHomePageBinding#inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @NonNull
  public static FragmentLiveHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the ViewBinding corresponding to this class into the
   * given parent. Calls {@code parent.addView} if {@code attachToParent} is
   * {@code true}.
   *
   * @param inflater The inflater to use to create the content of the binding
   * @param parent The viewgroup to inflate into
   * @param attachToParent Whether to add the inflated view to parent
   * @return The created binding instance
   */
  @NonNull
  public static FragmentLiveHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only, and attaching is done by addView. bind therefore
    // always gets this page's own root. attachToParent true with a null parent fails at addView.
    View view = inflater.inflate(R.layout.fragment_live_home_page, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Creates a new ViewBinding instance corresponding to this class
   * for the given view.
   *
   * @param rootView The view corresponding to this ViewBinding
   * @return The created binding instance
   */
  @NonNull
  public static FragmentLiveHomePageBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup. The exception names the first missing view in the order
    // header, state view, refresh layout.
    missingId: {
      id = R.id.fragment_top_header;
      View fragmentTopHeader = rootView.findViewById(id);
      if (fragmentTopHeader == null) {
        break missingId;
      }

      id = R.id.page_state_view;
      PageStateView pageStateView = rootView.findViewById(id);
      if (pageStateView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipRefreshRecyclerView swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout, even when all
      // three views were found.
      return new FragmentLiveHomePageBinding((ConstraintLayout) rootView, fragmentTopHeader,
          pageStateView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
