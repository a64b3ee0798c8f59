/*
 * Binds the real-name authentication screen layout, whose root is a ConstraintLayout, to typed
 * references for its edit view, success view, toolbar and loading view. Both inflate overloads end
 * in bind. bind looks up each of the four children by id and builds the binding only when it finds
 * all of them. Otherwise it throws an error that names the first missing id. Callers use the
 * public fields and getRoot once one of these static factories has returned.
 */
package com.qq.ac.android.ac_authenticate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.widget.ComicToolBar;
import com.qq.ac.android.ui.view.AuthenticationEditView;
import com.qq.ac.android.ui.view.AuthenticationSuccessView;

import app.ids2.LayoutIds;
import app.ids2.ViewIds;

public final class ActivityRealNameAuthenticationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AuthenticationEditView authenticationEditView;

  @NonNull
  public final AuthenticationSuccessView authenticationSuccessView;

  @NonNull
  public final ComicToolBar comicToolBar;

  @NonNull
  public final LoadingCat loadingCat;

  private ActivityRealNameAuthenticationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AuthenticationEditView authenticationEditView,
      @NonNull AuthenticationSuccessView authenticationSuccessView,
      @NonNull ComicToolBar comicToolBar, @NonNull LoadingCat loadingCat) {
    this.rootView = rootView;
    this.authenticationEditView = authenticationEditView;
    this.authenticationSuccessView = authenticationSuccessView;
    this.comicToolBar = comicToolBar;
    this.loadingCat = loadingCat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealNameAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container and is
    // returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealNameAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent, when given, only supplies layout params. Attaching is done by hand below,
    // so the binding's root is the inflated layout itself and not the parent. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.activity_real_name_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealNameAuthenticationBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which names it in the error.
    int id;
    missingId: {
      id = ViewIds.authentication_edit_view;
      AuthenticationEditView authenticationEditView = ViewBindings.findChildViewById(rootView, id);
      if (authenticationEditView == null) {
        break missingId;
      }

      id = ViewIds.authentication_success_view;
      AuthenticationSuccessView authenticationSuccessView = ViewBindings.findChildViewById(rootView, id);
      if (authenticationSuccessView == null) {
        break missingId;
      }

      id = ViewIds.comic_tool_bar;
      ComicToolBar comicToolBar = ViewBindings.findChildViewById(rootView, id);
      if (comicToolBar == null) {
        break missingId;
      }

      id = ViewIds.loading_cat;
      LoadingCat loadingCat = ViewBindings.findChildViewById(rootView, id);
      if (loadingCat == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout, instead of
      // the missing-view error.
      return new ActivityRealNameAuthenticationBinding((ConstraintLayout) rootView,
          authenticationEditView, authenticationSuccessView, comicToolBar, loadingCat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
