/*
 * Binds the page_state_error layout, whose error area is an included layout wrapped in its own
 * LayoutGlobalErrorBinding rather than held as a plain view. Inflating goes through bind, which
 * finds the back row and the included root, then binds that root's children before constructing
 * this object.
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

import com.qq.ac.android.LayoutRes;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class PageStateErrorBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final LinearLayout errorBtnBack;

  /**
   * Nested binding for the view with id lin_error; its children are reached through this object,
   * not through fields of this class.
   */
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
    View root = inflater.inflate(LayoutRes.page_state_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageStateErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.error_btn_back;
      LinearLayout errorBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (errorBtnBack == null) {
        break missingId;
      }

      id = ViewIds.lin_error;
      // Typed as a plain View because only its children matter here; it is passed whole to the
      // nested bind.
      View linError = ViewBindings.findChildViewById(rootView, id);
      if (linError == null) {
        break missingId;
      }
      // Runs after the null check, so the nested binding always receives a non-null view; any
      // exception it throws propagates out of this bind unchanged.
      LayoutGlobalErrorBinding binding_linError = LayoutGlobalErrorBinding.bind(linError);

      return new PageStateErrorBinding((ThemeRelativeLayout) rootView, errorBtnBack,
          binding_linError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
