/*
 * Binds the common header layout to final typed fields: a `ConstraintLayout` root holding two
 * images, three text views and a nested `ConstraintLayout`. `inflate` creates the tree from its
 * layout resource and hands it to `bind`, which looks up all six children and throws a
 * `NullPointerException` naming the first one missing.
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

public final class ViewBgCommonHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView more;

  /**
   * `moreLayout` is a `ConstraintLayout` looked up by its own ID, distinct from the root returned
   * by `getRoot()`.
   */
  @NonNull
  public final ConstraintLayout moreLayout;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleDesc;

  /**
   * Only `bind` calls this, after all six lookups succeeded, so none of the fields is ever null.
   */
  private ViewBgCommonHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView more, @NonNull ConstraintLayout moreLayout, @NonNull ImageView tag,
      @NonNull TextView title, @NonNull TextView titleDesc) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.more = more;
    this.moreLayout = moreLayout;
    this.tag = tag;
    this.title = title;
    this.titleDesc = titleDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBgCommonHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBgCommonHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with `attachToParent` false and adds the view afterwards if asked, so `parent`
    // supplies layout params without a double attach. `parent` must be non-null whenever
    // `attachToParent` is true.
    View root = inflater.inflate(LayoutRes2.view_bg_common_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBgCommonHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // A failed lookup breaks out with `id` still set to that child's ID. The checking order
    // (`arrow`, `more`, `more_layout`, `tag`, `title`, `title_desc`) decides which one is named
    // when several are missing.
    missingId: {
      id = ViewIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = ViewIds.more_layout;
      ConstraintLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = ViewIds.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title_desc;
      TextView titleDesc = ViewBindings.findChildViewById(rootView, id);
      if (titleDesc == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a `ConstraintLayout`; otherwise this throws
      // `ClassCastException` instead of the missing-view error.
      return new ViewBgCommonHeaderBinding((ConstraintLayout) rootView, arrow, more, moreLayout,
          tag, title, titleDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
