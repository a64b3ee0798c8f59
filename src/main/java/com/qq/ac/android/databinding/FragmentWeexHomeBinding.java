/*
 * Binds the LayoutRes2.fragment_weex_home layout, whose only bound view is its FrameLayout root.
 * bind looks up no ids and exposes that root both through getRoot and as weexFrame.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;

public final class FragmentWeexHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as the root, not a child.
   */
  @NonNull
  public final FrameLayout weexFrame;

  private FragmentWeexHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout weexFrame) {
    this.rootView = rootView;
    this.weexFrame = weexFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeexHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeexHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.fragment_weex_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeexHomeBinding bind(@NonNull View rootView) {
    // This is the only explicit failure, since no child id is looked up. The casts below still
    // throw ClassCastException if the root is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout weexFrame = (FrameLayout) rootView;

    return new FragmentWeexHomeBinding((FrameLayout) rootView, weexFrame);
  }
}
