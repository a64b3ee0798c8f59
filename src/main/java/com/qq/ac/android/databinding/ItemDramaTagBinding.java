/*
 * Binds the one-view drama tag layout, whose root is itself a TextView, so the binding carries no
 * child fields and bind only checks for null and casts.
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

public final class ItemDramaTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemDramaTagBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDramaTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDramaTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and only then adds to the parent when asked, so the parent supplies layout
    // params without becoming the returned view.
    View root = inflater.inflate(LayoutRes2.item_drama_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDramaTagBinding bind(@NonNull View rootView) {
    // An explicit guard despite the annotation, so a null from a caller not checked for nullness
    // fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException here.
    return new ItemDramaTagBinding((TextView) rootView);
  }
}
