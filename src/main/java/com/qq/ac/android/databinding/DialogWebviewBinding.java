/*
 * Inflates the layout resource dialog_webview and binds three descendant views, a PageStateView, a
 * RefreshLayout and a CardView, under a ConstraintLayout root. Both inflate overloads end in bind,
 * which resolves all three ids before it calls the private constructor, so a returned binding has
 * no null field.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RefreshLayout;

public final class DialogWebviewBinding implements ViewBinding {
  /**
   * getRoot returns this ConstraintLayout, and no other field refers to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final CardView webviewContainer;

  private DialogWebviewBinding(@NonNull ConstraintLayout rootView, @NonNull PageStateView pageState,
      @NonNull RefreshLayout refreshLayout, @NonNull CardView webviewContainer) {
    this.rootView = rootView;
    this.pageState = pageState;
    this.refreshLayout = refreshLayout;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated with attachToRoot false and added to parent afterwards only if asked;
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static DialogWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.dialog_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the search.
    int id;
    // The lookup order is page_state, refresh_layout, webview_container. The exception names the
    // first of these that is absent, because id keeps that value after the break.
    missingId: {
      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.refresh_layout;
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.webview_container;
      CardView webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view error.
      return new DialogWebviewBinding((ConstraintLayout) rootView, pageState, refreshLayout,
          webviewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
