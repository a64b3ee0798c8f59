/*
 * Binds the view_decoration_number_switch layout, a ConstraintLayout wrapping a
 * DecorationNumberFlipper exposed as switchFlipper. inflate creates the tree and bind fetches the
 * flipper by id, throwing with its resource name if it is absent.
 */
package com.qq.ac.android.decoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.decoration.view.DecorationNumberFlipper;

import app.res4.ViewIds;
import app.res4.LayoutIds;

public final class ViewDecorationNumberSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child the binding exposes. It is looked up below the root, never taken from the root
   * itself.
   */
  @NonNull
  public final DecorationNumberFlipper switchFlipper;

  private ViewDecorationNumberSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull DecorationNumberFlipper switchFlipper) {
    this.rootView = rootView;
    this.switchFlipper = switchFlipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDecorationNumberSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDecorationNumberSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent supplies layout params only. addView then attaches
    // it, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.view_decoration_number_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDecorationNumberSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, any failure here always reports switch_flipper.
      id = ViewIds.switch_flipper;
      DecorationNumberFlipper switchFlipper = ViewBindings.findChildViewById(rootView, id);
      if (switchFlipper == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
      return new ViewDecorationNumberSwitchBinding((ConstraintLayout) rootView, switchFlipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only when switch_flipper is absent under the root.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
