/*
 * Binds the challenge ad layout's pic and twinkleView children to typed fields. inflate adds the
 * layout's content straight into a required parent and binds against that parent. As a result
 * getRoot returns the caller's container rather than a newly created view.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.challenge.view.TwinkleView;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.RoundImageView;

public final class LayoutChallengeAdBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundImageView pic;

  @NonNull
  public final TwinkleView twinkleView;

  private LayoutChallengeAdBinding(@NonNull View rootView, @NonNull RoundImageView pic,
      @NonNull TwinkleView twinkleView) {
    this.rootView = rootView;
    this.pic = pic;
    this.twinkleView = twinkleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChallengeAdBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check throws before inflating, because the parent is both the attach target and
    // the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent.
    inflater.inflate(LayoutRes2.layout_challenge_ad, parent);
    // Binding to parent works because the inflated children now sit under it.
    return bind(parent);
  }

  @NonNull
  public static LayoutChallengeAdBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.pic;
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.twinkle_view;
      TwinkleView twinkleView = ViewBindings.findChildViewById(rootView, id);
      if (twinkleView == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, so any view containing both children can
      // be bound.
      return new LayoutChallengeAdBinding(rootView, pic, twinkleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
