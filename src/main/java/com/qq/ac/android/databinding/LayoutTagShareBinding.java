/*
 * Binds a layout whose root is itself a ShareBtnView, so no child lookup is done. bind casts the
 * given view and stores it as both rootView and shareView, which are the same object.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.ShareBtnView;

public final class LayoutTagShareBinding implements ViewBinding {
  @NonNull
  private final ShareBtnView rootView;

  @NonNull
  public final ShareBtnView shareView;

  private LayoutTagShareBinding(@NonNull ShareBtnView rootView, @NonNull ShareBtnView shareView) {
    this.rootView = rootView;
    this.shareView = shareView;
  }

  @Override
  @NonNull
  public ShareBtnView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTagShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand only when requested, which then requires a non-null
    // parent.
    View root = inflater.inflate(LayoutRes2.layout_tag_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagShareBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException naming rootView instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a ShareBtnView fails here with ClassCastException.
    ShareBtnView shareBtn = (ShareBtnView) rootView;

    return new LayoutTagShareBinding((ShareBtnView) rootView, shareBtn);
  }
}
