/*
 * Wraps layout_reading_sticker, whose root is a ReadingStickerView and which exposes no child
 * views. inflate builds the view and bind casts it into the binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.ReadingStickerView;

public final class LayoutReadingStickerBinding implements ViewBinding {
  @NonNull
  private final ReadingStickerView rootView;

  /**
   * Takes only the root, since this binding looks up no children.
   */
  private LayoutReadingStickerBinding(@NonNull ReadingStickerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ReadingStickerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadingStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because attaching is done with addView after
   * inflation.
   */
  @NonNull
  public static LayoutReadingStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_reading_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadingStickerBinding bind(@NonNull View rootView) {
    // Guards against a null argument at runtime, since the annotation alone does not.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ReadingStickerView throws a ClassCastException here.
    return new LayoutReadingStickerBinding((ReadingStickerView) rootView);
  }
}
