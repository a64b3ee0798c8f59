/*
 * Binds the page_state_error layout, which holds an error_btn_back LinearLayout and a sub-layout
 * under lin_error that gets its own LayoutGlobalErrorBinding instead of a plain view field. bind
 * finds error_btn_back, then lin_error, then hands the found view to the nested binding's bind, so
 * lookups inside that sub-layout are delegated to it.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

public final class PageStateErrorBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final LinearLayout errorBtnBack;

  @NonNull
  public final LayoutGlobalErrorBinding linError;

  private PageStateErrorBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull LinearLayout errorBtnBack, @NonNull LayoutGlobalErrorBinding linError) {
    this.rootView = rootView;
    this.errorBtnBack = errorBtnBack;
    this.linError = linError;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageStateErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageStateErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.page_state_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageStateErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdResources.error_btn_back;
      LinearLayout errorBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (errorBtnBack == null) {
        break missingId;
      }

      id = IdResources.lin_error;
      // Typed as View since only its presence is checked here; the nested bind decides what it
      // must contain.
      View linError = ViewBindings.findChildViewById(rootView, id);
      if (linError == null) {
        break missingId;
      }
      // Exceptions raised by the nested bind are not caught, so they propagate out of this method
      // without the missing-ID message below.
      LayoutGlobalErrorBinding binding = LayoutGlobalErrorBinding.bind(linError);

      // The root must be a ThemeRelativeLayout for this cast to succeed.
      return new PageStateErrorBinding((ThemeRelativeLayout) rootView, errorBtnBack, binding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
