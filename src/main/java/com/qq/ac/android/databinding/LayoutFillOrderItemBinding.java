/*
 * Holds references to the views of one fill order item under a ThemeRelativeLayout root: count,
 * price and title texts, a divider line, and a picture with its relPic container. inflate builds
 * the tree and passes it to bind. bind looks each of the six views up by id, then builds the
 * binding through the private constructor, so every field is non-null.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class LayoutFillOrderItemBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final T13TextView count;

  @NonNull
  public final ThemeLine line;

  @NonNull
  public final ThemeImageView pic;

  @NonNull
  public final T13TextView price;

  @NonNull
  public final ThemeRelativeLayout relPic;

  @NonNull
  public final T17TextView title;

  private LayoutFillOrderItemBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull T13TextView count, @NonNull ThemeLine line, @NonNull ThemeImageView pic,
      @NonNull T13TextView price, @NonNull ThemeRelativeLayout relPic,
      @NonNull T17TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.line = line;
    this.pic = pic;
    this.price = price;
    this.relPic = relPic;
    this.title = title;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, leaving attachment to the caller.
   */
  @NonNull
  public static LayoutFillOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is inflated unattached so bind receives the item's own root, and it is added to
   * parent only when attachToParent is true; parent must be non-null in that case.
   */
  @NonNull
  public static LayoutFillOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_fill_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFillOrderItemBinding bind(@NonNull View rootView) {
    // Lookups run in field declaration order, and id is set before each one, so a break leaves id
    // at the first view that was not found.
    int id;
    missingId: {
      id = ViewIds.count;
      T13TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = ViewIds.line;
      ThemeLine line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.pic;
      ThemeImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.price;
      T13TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.rel_pic;
      // relPic has the same layout type as the root but is found by its own id like any other
      // child.
      ThemeRelativeLayout relPic = ViewBindings.findChildViewById(rootView, id);
      if (relPic == null) {
        break missingId;
      }

      id = ViewIds.title;
      T17TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after all six views are found.
      return new LayoutFillOrderItemBinding((ThemeRelativeLayout) rootView, count, line, pic, price,
          relPic, title);
    }
    // getResourceName turns the stored id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
