/*
 * Turns the detail_share_layout layout into a typed handle over its RelativeLayout root, a
 * TextView, three LinearLayouts and a plain View. Both inflate overloads build the root view and
 * hand it to bind. bind resolves the five children in a fixed order and either calls the private
 * constructor or throws, naming the first absent id. Because that constructor is reached only
 * after every lookup succeeds, no field of an instance is null.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

public final class DetailShareLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelShare;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final LinearLayout linShare;

  @NonNull
  public final View line;

  private DetailShareLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelShare, @NonNull LinearLayout layout1,
      @NonNull LinearLayout layout2, @NonNull LinearLayout linShare, @NonNull View line) {
    this.rootView = rootView;
    this.cancelShare = cancelShare;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.linShare = linShare;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here and attaching happens on the next
    // line. A true attachToParent with a null parent throws there.
    View root = inflater.inflate(LayoutRes2.detail_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailShareLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first miss, report its resource name.
    int id;
    // Order decides which id is reported. If cancel_share and layout1 are found but layout2 is
    // not, id still holds IdResources.layout2 at the break, the message names that resource, and
    // lin_share and line are never searched.
    missingId: {
      id = IdResources.cancel_share;
      TextView cancelShare = ViewBindings.findChildViewById(rootView, id);
      if (cancelShare == null) {
        break missingId;
      }

      id = IdResources.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = IdResources.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = IdResources.lin_share;
      LinearLayout linShare = ViewBindings.findChildViewById(rootView, id);
      if (linShare == null) {
        break missingId;
      }

      id = IdResources.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      return new DetailShareLayoutBinding((RelativeLayout) rootView, cancelShare, layout1, layout2,
          linShare, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
