/*
 * Binds the teen-home layout, whose ConstraintLayout root contains a close-button image and a
 * FrameLayout used as a container. inflate creates the root from the layout resource. bind then
 * resolves the two children by id and throws with the resource name of whichever is missing first.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;

public final class ActivityTeenHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeTeen;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityTeenHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeTeen, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.closeTeen = closeTeen;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeenHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeenHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root. Adding the root to parent
    // happens only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_teen_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeenHomeBinding bind(@NonNull View rootView) {
    int id;
    // If close_teen is missing, the fragment_container lookup is skipped and close_teen is the id
    // reported.
    missingId: {
      id = R.id.close_teen;
      ImageView closeTeen = rootView.findViewById(id);
      if (closeTeen == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a ConstraintLayout.
      return new ActivityTeenHomeBinding((ConstraintLayout) rootView, closeTeen, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
