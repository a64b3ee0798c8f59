/*
 * Binds a popup tips layout made of a single TextView, which is both the root and the only view
 * the binding exposes.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;

public final class LayoutPopupTopicFollowTipsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutPopupTopicFollowTipsBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupTopicFollowTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupTopicFollowTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only contributes layout parameters; the view is attached below only when
    // asked.
    View root = inflater.inflate(LayoutRes2.layout_popup_topic_follow_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupTopicFollowTipsBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation. A non-null root that is
    // not a TextView fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutPopupTopicFollowTipsBinding((TextView) rootView);
  }
}
