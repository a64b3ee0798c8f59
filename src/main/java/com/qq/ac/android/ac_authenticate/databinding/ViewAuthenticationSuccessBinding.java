/*
 * Binds the authentication success layout, inflated straight into a caller's parent, to its image
 * view and two text views. inflate checks and fills the parent, then bind looks up the three
 * children beneath it in order. bind either returns a binding holding all three or throws an error
 * naming the first missing id. getRoot then returns the parent itself.
 */
package com.qq.ac.android.ac_authenticate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import app.ids2.LayoutIds;
import app.ids2.ViewIds;

public final class ViewAuthenticationSuccessBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvSuccess;

  private ViewAuthenticationSuccessBinding(@NonNull View rootView, @NonNull ImageView ivSuccess,
      @NonNull TextView tvCountdown, @NonNull TextView tvSuccess) {
    this.rootView = rootView;
    this.ivSuccess = ivSuccess;
    this.tvCountdown = tvCountdown;
    this.tvSuccess = tvSuccess;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAuthenticationSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, since the content is merged into it and the parent
    // becomes the binding root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(LayoutIds.view_authentication_success, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewAuthenticationSuccessBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which names it in the error.
    int id;
    missingId: {
      id = ViewIds.iv_success;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = ViewIds.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = ViewIds.tv_success;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      return new ViewAuthenticationSuccessBinding(rootView, ivSuccess, tvCountdown, tvSuccess);
    }
    // For example, if tv_countdown is absent, the block is left after the second lookup with id
    // still set to it, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
