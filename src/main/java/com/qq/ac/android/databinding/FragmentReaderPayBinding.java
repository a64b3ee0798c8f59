/*
 * Holds typed references to the views of the reader pay fragment layout, so callers can use them
 * without looking each one up again. Callers get an instance from inflate, which builds the layout
 * and hands its root to bind, or they call bind directly on a root that is already inflated. bind
 * finds background, loadingCat and evroVikView below the root and reuses the root as
 * evroVikLayout. It either returns a binding with all four set or throws an exception that names
 * the missing id.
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
import com.qq.ac.android.view.EvroVikView;
import com.qq.ac.android.view.LoadingCat;

public final class FragmentReaderPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final LoadingCat loadingCat;

  @NonNull
  public final ConstraintLayout evroVikLayout;

  @NonNull
  public final EvroVikView evroVikView;

  private FragmentReaderPayBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull LoadingCat loadingCat, @NonNull ConstraintLayout evroVikLayout,
      @NonNull EvroVikView evroVikView) {
    this.rootView = rootView;
    this.background = background;
    this.loadingCat = loadingCat;
    this.evroVikLayout = evroVikLayout;
    this.evroVikView = evroVikView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReaderPayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params declared on the root in XML are not built during
    // inflation, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReaderPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that addView below does any attaching, and the parent is
    // used only to build the root's layout params. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(LayoutRes2.fragment_reader_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReaderPayBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = ViewIds.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ViewIds.loading_cat;
      LoadingCat loadingCat = ViewBindings.findChildViewById(rootView, id);
      if (loadingCat == null) {
        break missingId;
      }

      // evroVikLayout is the root itself, so it and getRoot() are the same object.
      // findChildViewById only searches below the root and could never return it.
      ConstraintLayout evroVikLayout = (ConstraintLayout) rootView;

      id = ViewIds.read_pay_view;
      EvroVikView evroVikView = ViewBindings.findChildViewById(rootView, id);
      if (evroVikView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout, the same as the
      // cast for evroVikLayout above.
      return new FragmentReaderPayBinding((ConstraintLayout) rootView, background, loadingCat,
          evroVikLayout, evroVikView);
    }
    // id still holds the id of the lookup that failed, because each step sets it before searching.
    // For example, if loading_cat is absent, the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
