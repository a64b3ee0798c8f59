/*
 * Wraps a screen layout whose root is a RelativeLayout and exposes three of its children: an error
 * placeholder bound through its own binding, a browser view and a share button. Callers either
 * inflate the layout here or pass an already inflated root to bind. bind looks up each required
 * child by id and throws on the first one missing, so a holder is built only when all three exist.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.ShareBtnView;
import com.youzan.androidsdkx5.YouzanBrowser;

public final class ActivityYouzanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding rather than a raw view, so the placeholder's own children are resolved
   * by the time this object exists.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final YouzanBrowser view;

  @NonNull
  public final ShareBtnView viewShare;

  private ActivityYouzanBinding(@NonNull RelativeLayout rootView,
      @NonNull PageErrorIndicatorBinding placeholderError, @NonNull YouzanBrowser view,
      @NonNull ShareBtnView viewShare) {
    this.rootView = rootView;
    this.placeholderError = placeholderError;
    this.view = view;
    this.viewShare = viewShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYouzanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYouzanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root rather than the
    // parent, while parent still supplies layout params. Attaching is done by hand below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes2.activity_youzan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYouzanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.placeholder_error;
      View placeholderError = ViewBindings.findChildViewById(rootView, id);
      if (placeholderError == null) {
        break missingId;
      }
      // The nested bind runs before the browser and share lookups, so a view missing inside the
      // placeholder layout fails here first.
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = ViewIds.view;
      YouzanBrowser view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = ViewIds.view_share;
      ShareBtnView viewShare = ViewBindings.findChildViewById(rootView, id);
      if (viewShare == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a RelativeLayout.
      return new ActivityYouzanBinding((RelativeLayout) rootView, binding_placeholderError, view,
          viewShare);
    }
    // getResourceName returns the full package:type/entry form, so a missing share button gives a
    // message ending in id/view_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
