/*
 * Binds a layout whose root is itself the medal TextView, so the binding needs no child lookups.
 * The inflate overloads end in bind, which casts the root and exposes it both as the root and as
 * fansMedalTv.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;

public final class ViewFansMedalIconBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView fansMedalTv;

  private ViewFansMedalIconBinding(@NonNull TextView rootView, @NonNull TextView fansMedalTv) {
    this.rootView = rootView;
    this.fansMedalTv = fansMedalTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFansMedalIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFansMedalIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_fans_medal_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFansMedalIconBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly, because a cast of null would succeed and leave both fields
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed here: the root is the TextView, so the same object fills both fields. A
    // root of any other type throws ClassCastException.
    TextView fansMedalTv = (TextView) rootView;

    return new ViewFansMedalIconBinding((TextView) rootView, fansMedalTv);
  }
}
