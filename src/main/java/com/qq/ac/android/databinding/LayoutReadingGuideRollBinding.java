/*
 * Binds layout_reading_guide_roll, whose root LinearLayout is also its only named view. inflate
 * builds it and bind wraps that single object twice, with no lookups by id.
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

public final class LayoutReadingGuideRollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Aliases rootView: bind passes the same cast root for both constructor arguments.
   */
  @NonNull
  public final LinearLayout viewRollGuid;

  private LayoutReadingGuideRollBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewRollGuid) {
    this.rootView = rootView;
    this.viewRollGuid = viewRollGuid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadingGuideRollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is added to parent only when attachToParent is true, and a null parent then fails on
   * addView.
   */
  @NonNull
  public static LayoutReadingGuideRollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_reading_guide_roll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadingGuideRollBinding bind(@NonNull View rootView) {
    // An explicit check for null, because @NonNull is only an annotation and does not guard at
    // runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the inflated root is not a LinearLayout.
    LinearLayout viewRollGuid = (LinearLayout) rootView;

    return new LayoutReadingGuideRollBinding((LinearLayout) rootView, viewRollGuid);
  }
}
