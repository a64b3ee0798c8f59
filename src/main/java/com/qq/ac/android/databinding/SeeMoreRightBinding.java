/*
 * Binds a layout whose only referenced view is its LinearLayout root. bind rejects a null root,
 * does no child lookups, and hands the same view back as both the root and moreFrame.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes;

/**
 * Binding for the see_more_right layout.
 *
 * @see ViewBinding
 */
public final class SeeMoreRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same instance as rootView, because bind fills both fields from the root.
   */
  @NonNull
  public final LinearLayout moreFrame;

  private SeeMoreRightBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout moreFrame) {
    this.rootView = rootView;
    this.moreFrame = moreFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeeMoreRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeeMoreRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so attachToParent true requires a non-null parent
    // for the addView call.
    View root = inflater.inflate(LayoutRes.see_more_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeeMoreRightBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a LinearLayout.
    LinearLayout moreFrame = (LinearLayout) rootView;

    return new SeeMoreRightBinding((LinearLayout) rootView, moreFrame);
  }
}
