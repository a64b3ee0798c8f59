/*
 * Wraps the item_user_center_span4 layout, exposing its root ConstraintLayout and five children:
 * three TextViews, an ImageView and a ThemeRedPoint. Inflation always ends in bind, which fetches
 * the children one by one in a fixed order and builds the binding only when all five are present.
 * Otherwise it throws, naming the first id it could not find.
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
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeRedPoint;

public final class ItemUserCenterSpan4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ThemeRedPoint redPoint;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, so each field holds a view already found under the root.
   */
  private ItemUserCenterSpan4Binding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
      @NonNull ImageView icon, @NonNull ThemeRedPoint redPoint, @NonNull TextView tag,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.icon = icon;
    this.redPoint = redPoint;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCenterSpan4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCenterSpan4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the parent's layout parameters apply without adding the view
    // twice; it is added below only when asked, and asking with a null parent fails there.
    View root = inflater.inflate(LayoutRes2.item_user_center_span4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCenterSpan4Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the error below.
    int id;
    missingId: {
      id = ViewIds.desc;
      // The lookup is generic, so the cast to TextView happens on assignment; a view of another
      // type under this id throws ClassCastException rather than reaching the null check.
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Example: with desc and icon found but no red_point, the break leaves id as
      // ViewIds.red_point, and the exception names that id.
      id = ViewIds.red_point;
      ThemeRedPoint redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = ViewIds.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemUserCenterSpan4Binding((ConstraintLayout) rootView, desc, icon, redPoint, tag,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
