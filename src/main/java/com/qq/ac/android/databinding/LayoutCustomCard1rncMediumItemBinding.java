/*
 * Binds one item of the medium card, holding its RelativeLayout root, an ImageView pic, a
 * ThemeRedPoint redPoint and a T13TextView title. The inflate overloads route through bind, which
 * looks up pic, red_point and title in order. It builds the binding only when all three exist and
 * otherwise throws naming the first one absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeRedPoint;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class LayoutCustomCard1rncMediumItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final ThemeRedPoint redPoint;

  @NonNull
  public final T13TextView title;

  private LayoutCustomCard1rncMediumItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView pic, @NonNull ThemeRedPoint redPoint, @NonNull T13TextView title) {
    this.rootView = rootView;
    this.pic = pic;
    this.redPoint = redPoint;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomCard1rncMediumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomCard1rncMediumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated detached and then added explicitly when attachToParent is true. That
    // case needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(LayoutRes2.layout_custom_card_1rnc_medium_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomCard1rncMediumItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null ends the search. For example, if pic is found but red_point is not, id still
    // names red_point when the block exits, and title is not checked.
    missingId: {
      id = ViewIds.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.red_point;
      ThemeRedPoint redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = ViewIds.title;
      T13TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. Another root type throws ClassCastException here.
      return new LayoutCustomCard1rncMediumItemBinding((RelativeLayout) rootView, pic, redPoint,
          title);
    }
    // getResourceName converts the failed id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
