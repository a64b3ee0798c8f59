/*
 * Binds the guide animation layout: a ConstraintLayout root holding a PAGView with id guide_pag.
 * Either inflate overload inflates the layout and passes the result to bind. bind finds the
 * PAGView among the root's descendants and returns a binding holding both views, or throws a
 * NullPointerException naming the absent id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

import org.libpag.PAGView;

public final class FragmentGuidePagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PAGView guidePag;

  private FragmentGuidePagBinding(@NonNull ConstraintLayout rootView, @NonNull PAGView guidePag) {
    this.rootView = rootView;
    this.guidePag = guidePag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuidePagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuidePagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root its layout params.
    // attachToParent then decides whether it is added, so a true flag needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.fragment_guide_pag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuidePagBinding bind(@NonNull View rootView) {
    int id;
    // break leaves the block with id set to the lookup that failed, so the exception after the
    // block reports guide_pag by name.
    missingId: {
      id = ViewIds.guide_pag;
      PAGView guidePag = ViewBindings.findChildViewById(rootView, id);
      if (guidePag == null) {
        break missingId;
      }

      // Reached only when guidePag was found, so the binding never holds a null view.
      return new FragmentGuidePagBinding((ConstraintLayout) rootView, guidePag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
