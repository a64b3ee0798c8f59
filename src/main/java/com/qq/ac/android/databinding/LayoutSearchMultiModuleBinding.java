/*
 * Binds the multi-module strip, whose root is an InterceptHorizontalScrollView holding a
 * LinearLayout container. inflate builds the tree from LayoutRes2.layout_search_multi_module and
 * passes it to bind. bind finds the container by ID and returns a holder for both views. If the
 * container is absent, it throws a NullPointerException naming that ID.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.search.view.InterceptHorizontalScrollView;

public final class LayoutSearchMultiModuleBinding implements ViewBinding {
  /**
   * Typed as the scroll view rather than a generic ViewGroup, so getRoot gives callers its own API
   * without a cast.
   */
  @NonNull
  private final InterceptHorizontalScrollView rootView;

  @NonNull
  public final LinearLayout modulesContainer;

  private LayoutSearchMultiModuleBinding(@NonNull InterceptHorizontalScrollView rootView,
      @NonNull LinearLayout modulesContainer) {
    this.rootView = rootView;
    this.modulesContainer = modulesContainer;
  }

  @Override
  @NonNull
  public InterceptHorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchMultiModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchMultiModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so its own root is returned. When attachToParent is true,
    // parent must not be null, since addView is called on it.
    View root = inflater.inflate(LayoutRes2.layout_search_multi_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchMultiModuleBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Only one ID is checked, so any failure here reports ViewIds.modules_container.
    missingId: {
      id = ViewIds.modules_container;
      LinearLayout modulesContainer = ViewBindings.findChildViewById(rootView, id);
      if (modulesContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be an InterceptHorizontalScrollView. Another type
      // throws ClassCastException once the container has been found.
      return new LayoutSearchMultiModuleBinding((InterceptHorizontalScrollView) rootView,
          modulesContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
