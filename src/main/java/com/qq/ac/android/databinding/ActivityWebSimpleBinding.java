/*
 * Binds the activity_web_simple layout, exposing its RelativeLayout root, an included action bar
 * wrapped in ActionbarOnlyBtnBackBinding and a WebView. Inflation always goes through bind, which
 * checks the action bar before the WebView and fails on the first one it cannot find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

/**
 * View binding for the activity_web_simple layout.
 */
public final class ActivityWebSimpleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionbarOnlyBtnBackBinding actionbar;

  /**
   * A platform android.webkit WebView found by id under the root; the holder only references it
   * and sets nothing on it.
   */
  @NonNull
  public final WebView webview;

  private ActivityWebSimpleBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionbarOnlyBtnBackBinding actionbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the RelativeLayout root rather than the parent, which the
    // cast in bind expects.
    View root = inflater.inflate(LayoutRes2.activity_web_simple, parent, false);
    if (attachToParent) {
      // Precondition: parent is non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebSimpleBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = ViewIds.actionbar;
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // The included view is bound before the webview lookup, so any failure in that call comes
      // ahead of a missing webview.
      ActionbarOnlyBtnBackBinding binding_actionbar = ActionbarOnlyBtnBackBinding.bind(actionbar);

      id = ViewIds.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // If both lookups pass but the root is not a RelativeLayout, this cast throws
      // ClassCastException rather than the missing-view error.
      return new ActivityWebSimpleBinding((RelativeLayout) rootView, binding_actionbar, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
