/*
 * Binds the item_classify_custom_list layout, whose root is itself the only bound view: a TextView
 * exposed both through getRoot and as tvCustom. bind does no id lookups.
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

public final class ItemClassifyCustomListBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvCustom;

  private ItemClassifyCustomListBinding(@NonNull TextView rootView, @NonNull TextView tvCustom) {
    this.rootView = rootView;
    this.tvCustom = tvCustom;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassifyCustomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassifyCustomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is a bare TextView, so inflating with a parent gives it that parent's layout
    // params; attaching happens below only when requested.
    View root = inflater.inflate(LayoutRes2.item_classify_custom_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassifyCustomListBinding bind(@NonNull View rootView) {
    // With no child lookups, this check reports a null root by name before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvCustom and rootView end up as the same object; a root that is not a TextView throws
    // ClassCastException here.
    TextView tvCustom = (TextView) rootView;

    return new ItemClassifyCustomListBinding((TextView) rootView, tvCustom);
  }
}
