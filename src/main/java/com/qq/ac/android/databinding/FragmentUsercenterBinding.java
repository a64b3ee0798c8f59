/*
 * Binds the fragment_usercenter layout to its ThemeRelativeLayout root and one required child, a
 * SwipRefreshRecyclerView at the recycler_frame id. inflate inflates the layout and defers to
 * bind. bind throws with that id's resource name if the child is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.SwipRefreshRecyclerView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class FragmentUsercenterBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final SwipRefreshRecyclerView recyclerFrame;

  /**
   * Reached only from bind, after recyclerFrame was found.
   */
  private FragmentUsercenterBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull SwipRefreshRecyclerView recyclerFrame) {
    this.rootView = rootView;
    this.recyclerFrame = recyclerFrame;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsercenterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsercenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null; the root is added with addView
    // after inflation rather than by the inflater.
    View root = inflater.inflate(R.layout.fragment_usercenter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsercenterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recycler_frame;
      SwipRefreshRecyclerView recyclerFrame = rootView.findViewById(id);
      if (recyclerFrame == null) {
        break missingId;
      }

      // The root must be a ThemeRelativeLayout or this cast throws ClassCastException.
      return new FragmentUsercenterBinding((ThemeRelativeLayout) rootView, recyclerFrame);
    }
    // With a single lookup, id here is recycler_frame's id whenever this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
