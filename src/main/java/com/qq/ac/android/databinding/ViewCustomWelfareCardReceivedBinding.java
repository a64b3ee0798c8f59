/*
 * Binds the received welfare card layout to typed fields: a ConstraintLayout root, a
 * DrawableTextView description, a picture, a title and a nested title layout. Both inflate
 * overloads funnel into bind, which looks up every child by id and fails fast if any is absent.
 * The private constructor therefore only ever receives found views.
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
import com.qq.ac.android.view.DrawableTextView;

public final class ViewCustomWelfareCardReceivedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableTextView description;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleLayout;

  private ViewCustomWelfareCardReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableTextView description, @NonNull ImageView pic, @NonNull TextView title,
      @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.description = description;
    this.pic = pic;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomWelfareCardReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomWelfareCardReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and calling addView afterwards lets parent supply layout
    // params without attaching twice. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.view_custom_welfare_card_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomWelfareCardReceivedBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported
    int id;
    // id is updated before each lookup, so the first missing view breaks out of this block with
    // its own id set. The remaining lookups are skipped.
    missingId: {
      id = R.id.description;
      DrawableTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = rootView.findViewById(id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // The title layout is a nested ConstraintLayout, separate from the root one.
      ConstraintLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or the cast throws ClassCastException.
      return new ViewCustomWelfareCardReceivedBinding((ConstraintLayout) rootView, description, pic,
          title, titleLayout);
    }
    // Converts the failing id to its resource name so the exception names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
