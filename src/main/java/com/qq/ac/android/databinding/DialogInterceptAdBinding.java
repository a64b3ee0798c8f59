/*
 * Binds the dialog_intercept_ad layout so callers reach its NativeUnifiedAdView through a typed
 * field. inflate turns the layout into a view tree under an optional parent and passes the root to
 * bind, which requires the ad view child and a ConstraintLayout root before building the binding.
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

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.reader.comic.ui.widget.NativeUnifiedAdView;

public final class DialogInterceptAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NativeUnifiedAdView nativeUnifiedAdView;

  private DialogInterceptAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull NativeUnifiedAdView nativeUnifiedAdView) {
    this.rootView = rootView;
    this.nativeUnifiedAdView = nativeUnifiedAdView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInterceptAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInterceptAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the parent only supplies layout params; with attachToParent
    // true the parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(LayoutRes2.dialog_intercept_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInterceptAdBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.nativeUnifiedAdView;
      NativeUnifiedAdView nativeUnifiedAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeUnifiedAdView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new DialogInterceptAdBinding((ConstraintLayout) rootView, nativeUnifiedAdView);
    }
    // Reached only by the break above, so id is nativeUnifiedAdView and the message carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
