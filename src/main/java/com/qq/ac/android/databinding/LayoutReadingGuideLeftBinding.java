/*
 * Binds layout_reading_guide_left, whose root LinearLayout is also the only exposed view. inflate
 * creates it and bind wraps it without any child lookup.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;

public final class LayoutReadingGuideLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout viewLeftGuid;

  private LayoutReadingGuideLeftBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewLeftGuid) {
    this.rootView = rootView;
    this.viewLeftGuid = viewLeftGuid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadingGuideLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null for the addView call.
   */
  @NonNull
  public static LayoutReadingGuideLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_reading_guide_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadingGuideLeftBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this explicit check gives a null
    // argument a named NullPointerException instead of a failure at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws a ClassCastException if the root is not a LinearLayout.
    LinearLayout viewLeftGuid = (LinearLayout) rootView;

    return new LayoutReadingGuideLeftBinding((LinearLayout) rootView, viewLeftGuid);
  }
}
