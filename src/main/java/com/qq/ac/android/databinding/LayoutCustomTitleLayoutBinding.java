/*
 * Holds typed references to the arrow, subtitle, title and title_more views of a title-row layout,
 * looked up once and checked to be non-null. The inflate overloads create the view and hand it to
 * bind, and bind can also wrap a view inflated elsewhere. bind is the only caller of the private
 * constructor, and getRoot returns the same RelativeLayout that bind received.
 */
package com.qq.ac.android.databinding;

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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutCustomTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleMore;

  private LayoutCustomTitleLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowRight, @NonNull TextView subTitle, @NonNull TextView title,
      @NonNull TextView titleMore) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.subTitle = subTitle;
    this.title = title;
    this.titleMore = titleMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LayoutCustomTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater and attaching is done separately below, so the returned view
    // is the layout root, not parent.
    View root = inflater.inflate(LayoutRes2.layout_custom_title_layout, parent, false);
    // A true flag with a null parent fails here with a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks arrow_right, sub_title, title and title_more in that order. The first missing one ends
   * the search, so the exception names only that id even if later ones are also missing.
   */
  @NonNull
  public static LayoutCustomTitleLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = ViewIds.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title_more;
      TextView titleMore = ViewBindings.findChildViewById(rootView, id);
      if (titleMore == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException even after all
      // four children were found.
      return new LayoutCustomTitleLayoutBinding((RelativeLayout) rootView, arrowRight, subTitle,
          title, titleMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
