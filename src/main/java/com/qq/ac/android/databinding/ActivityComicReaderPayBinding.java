/*
 * Binds the pay activity layout, whose root is a ConstraintLayout, to typed fields. inflate loads
 * the layout and hands the root to bind, which casts it and builds the binding. The root is the
 * only view held, and it is exposed both through getRoot and as fragmentContainer.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;

public final class ActivityComicReaderPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fragmentContainer;

  private ActivityComicReaderPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComicReaderPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComicReaderPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets layout params from it. Attachment is left to
    // attachToParent, which needs a non-null parent when true.
    View root = inflater.inflate(LayoutRes2.activity_comic_reader_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComicReaderPayBinding bind(@NonNull View rootView) {
    // The check still runs because @NonNull is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done, because the root itself is the container. A root that is not a
    // ConstraintLayout fails with ClassCastException here.
    ConstraintLayout fragmentContainer = (ConstraintLayout) rootView;

    return new ActivityComicReaderPayBinding((ConstraintLayout) rootView, fragmentContainer);
  }
}
