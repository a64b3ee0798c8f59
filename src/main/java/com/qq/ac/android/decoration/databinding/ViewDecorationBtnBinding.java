/*
 * Binds the view_decoration_btn layout, whose children merge into a caller-supplied parent, and
 * exposes its icon and text views. inflate adds the children to the parent and binds that parent.
 * bind throws if either child is absent.
 */
package com.qq.ac.android.decoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res4.ViewIds;
import app.res4.LayoutIds;

public final class ViewDecorationBtnBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever view was passed to bind, usually the parent given to
   * inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final TextView textBtn;

  private ViewDecorationBtnBinding(@NonNull View rootView, @NonNull ImageView iconImg,
      @NonNull TextView textBtn) {
    this.rootView = rootView;
    this.iconImg = iconImg;
    this.textBtn = textBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDecorationBtnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull does not stop a null at runtime, so this check fails early with a plain message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout merges into the parent, so the parent is bound.
    inflater.inflate(LayoutIds.view_decoration_btn, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDecorationBtnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.icon_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = ViewIds.text_btn;
      TextView textBtn = ViewBindings.findChildViewById(rootView, id);
      if (textBtn == null) {
        break missingId;
      }

      // getRoot() returns the passed-in view itself, so this binding does not own a separate root.
      return new ViewDecorationBtnBinding(rootView, iconImg, textBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first of icon_img and text_btn that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
