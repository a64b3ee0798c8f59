/*
 * Binds a small layout with a picture, a title and a description under a ConstraintLayout root.
 * Inflate always hands the new tree to bind. Bind looks up the three required children by id and
 * only then calls the private constructor, throwing at the first one that is missing. The root is
 * stored both as rootView and as main.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.RoundImageView;

public final class ViewCustomFeedsChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RoundImageView pic;

  @NonNull
  public final TextView title;

  /**
   * Private, so a holder can only come from bind, after every view has been found.
   */
  private ViewCustomFeedsChildBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
      @NonNull ConstraintLayout main, @NonNull RoundImageView pic, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.main = main;
    this.pic = pic;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomFeedsChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the layout params declared on the root in XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomFeedsChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attach false here and adds the view by hand below; a true attachToParent with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(LayoutRes2.view_custom_feeds_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomFeedsChildBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so the error can name the first missing view.
    int id;
    missingId: {
      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // Uses the root itself as main without a lookup, and fails with a ClassCastException if the
      // root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = ViewIds.pic;
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewCustomFeedsChildBinding((ConstraintLayout) rootView, desc, main, pic, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached through a break. For example, if desc is found but pic is not, id still holds
    // pic, so the message names pic's resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
