/*
 * Binds the big banner layout, holding its root LinearLayout, a T13TextView msg and a
 * RoundImageView pic. Inflating routes through bind, which looks up msg and then pic and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class LayoutCustomBigBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final T13TextView msg;

  @NonNull
  public final RoundImageView pic;

  private LayoutCustomBigBannerBinding(@NonNull LinearLayout rootView, @NonNull T13TextView msg,
      @NonNull RoundImageView pic) {
    this.rootView = rootView;
    this.msg = msg;
    this.pic = pic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomBigBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomBigBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added by addView only on request. A true
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(LayoutRes2.layout_custom_big_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomBigBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order matters for the error message. If msg is missing, the block exits with id set to msg
    // and pic is never searched, even if pic is also missing.
    missingId: {
      id = ViewIds.msg;
      T13TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = ViewIds.pic;
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutCustomBigBannerBinding((LinearLayout) rootView, msg, pic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
