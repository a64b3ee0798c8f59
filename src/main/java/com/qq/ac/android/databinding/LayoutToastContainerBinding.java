/*
 * Binds the layout_toast_container layout to typed references. Both inflate overloads inflate the
 * layout and pass its root to bind, which looks up the one required child by id and wraps it
 * together with the root. bind can also wrap a view tree that was inflated elsewhere.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;

public final class LayoutToastContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View stateBarView;

  private LayoutToastContainerBinding(@NonNull LinearLayout rootView, @NonNull View stateBarView) {
    this.rootView = rootView;
    this.stateBarView = stateBarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToastContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToastContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_toast_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToastContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.state_bar_view;
      View stateBarView = rootView.findViewById(id);
      if (stateBarView == null) {
        break missingId;
      }
      return new LayoutToastContainerBinding((LinearLayout) rootView, stateBarView);
    }
    // id still holds the id of the lookup that failed, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
