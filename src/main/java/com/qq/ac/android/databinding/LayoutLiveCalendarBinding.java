/*
 * Binds the live calendar layout: a ConstraintLayout root holding a TextView and an ImageView.
 * bind looks up msg, then pic, and throws a NullPointerException with the resource name of the
 * first missing id. inflate produces a view without attaching it, attaches it when asked and binds
 * it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;

public final class LayoutLiveCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ImageView pic;

  private LayoutLiveCalendarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView msg,
      @NonNull ImageView pic) {
    this.rootView = rootView;
    this.msg = msg;
    this.pic = pic;
  }

  @NonNull
  public static LayoutLiveCalendarBinding bind(@NonNull View view) {
    int id;
    missingId:
    {
      // Checked before pic, so the error names msg when both are absent.
      id = R.id.msg;
      TextView msg = view.findViewById(id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = view.findViewById(id);
      if (pic == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new LayoutLiveCalendarBinding((ConstraintLayout) view, msg, pic);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutLiveCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, so the returned view is the layout root
    // that bind casts.
    View view = inflater.inflate(R.layout.layout_live_calendar, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which then requires a non-null parent.
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Returns the root saved by bind.
    return rootView;
  }
}
