/*
 * Inflates the empty_view layout straight into a caller's parent and binds against that parent, so
 * getRoot returns the parent rather than a newly created view. inflate must be given a non-null
 * parent. bind then resolves a ThemeButton2, an ImageView and a TextView by id under the root and
 * throws, naming the first one missing.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.themeview.ThemeButton2;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

import java.util.Objects;

public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemeButton2 btnJump;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvTips;

  private EmptyViewBinding(@NonNull View rootView, @NonNull ThemeButton2 btnJump,
      @NonNull ImageView ivEmpty, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnJump = btnJump;
    this.ivEmpty = ivEmpty;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent", because the inflate call below attaches the views to
    // it and bind then searches it.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this two-argument inflate attaches the new views to parent. Its return
    // value is not kept, because the children are found again by id under parent.
    inflater.inflate(LayoutRes2.empty_view, parent);
    return bind(parent);
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first miss, report its resource name.
    int id;
    // If btn_jump and iv_empty resolve but tv_tips does not, id equals IdResources.tv_tips when
    // the block exits and the message names it.
    missingId: {
      id = IdResources.btn_jump;
      ThemeButton2 btnJump = ViewBindings.findChildViewById(rootView, id);
      if (btnJump == null) {
        break missingId;
      }

      id = IdResources.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = IdResources.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // No cast is applied, so bind accepts a root of any view type here.
      return new EmptyViewBinding(rootView, btnJump, ivEmpty, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
