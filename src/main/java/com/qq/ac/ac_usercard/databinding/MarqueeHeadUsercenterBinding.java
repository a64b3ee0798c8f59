/*
 * Gives a typed field for the ParallelogramTextView under the id text in the marquee header
 * layout. Both inflate methods end in bind, which finds that single child and casts the root to
 * ConstraintLayout before building the instance.
 */
package com.qq.ac.ac_usercard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.themeview.ParallelogramTextView;

import app.resource4.ViewIds;
import app.resource4.LayoutIds;

public final class MarqueeHeadUsercenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ParallelogramTextView text;

  private MarqueeHeadUsercenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ParallelogramTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarqueeHeadUsercenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarqueeHeadUsercenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the returned view is the inflated root and not the
    // parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(LayoutIds.marquee_head_usercenter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarqueeHeadUsercenterBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the block has one exit. On success it returns; otherwise id still names
    // text and bind throws with its resource name.
    missingId: {
      id = ViewIds.text;
      ParallelogramTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new MarqueeHeadUsercenterBinding((ConstraintLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
