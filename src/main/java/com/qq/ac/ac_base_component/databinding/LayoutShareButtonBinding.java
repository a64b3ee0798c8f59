/*
 * Binds a RelativeLayout row holding an ImageView and a TextView, exposed as pic and title. Both
 * inflate overloads end in bind. bind looks up pic, then title, under the root and either returns
 * a binding or throws NullPointerException naming the first ID it could not find.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

public final class LayoutShareButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final TextView title;

  private LayoutShareButtonBinding(@NonNull RelativeLayout rootView, @NonNull ImageView pic,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.pic = pic;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching. The row comes back
    // detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater uses parent only for layout params. Attaching,
    // when asked for, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_share_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareButtonBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id holds the lookup that failed. If title is missing, pic has already been
    // found, but the message reports title.
    missingId: {
      id = IdResources.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = IdResources.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new LayoutShareButtonBinding((RelativeLayout) rootView, pic, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
