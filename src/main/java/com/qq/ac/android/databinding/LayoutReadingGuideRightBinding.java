/*
 * Binds layout_reading_guide_right. The root LinearLayout is exposed both through getRoot and as
 * viewRightGuid. inflate produces the view and bind wraps it, with no child searches.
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

public final class LayoutReadingGuideRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same instance as rootView, not a separate child: both come from one cast in bind.
   */
  @NonNull
  public final LinearLayout viewRightGuid;

  private LayoutReadingGuideRightBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewRightGuid) {
    this.rootView = rootView;
    this.viewRightGuid = viewRightGuid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadingGuideRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation. Attaching through addView needs it
   * non-null.
   */
  @NonNull
  public static LayoutReadingGuideRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_reading_guide_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadingGuideRightBinding bind(@NonNull View rootView) {
    // Annotations do not stop a null from arriving at runtime, so this check reports it by name
    // before the cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with a ClassCastException.
    LinearLayout viewRightGuid = (LinearLayout) rootView;

    return new LayoutReadingGuideRightBinding((LinearLayout) rootView, viewRightGuid);
  }
}
