/*
 * Binds the 2r1d3c custom layout. `inflate` builds it from its resource, and `bind` resolves a
 * `VerticalGrid`, a `LinearLayout` and two text views by ID into final fields. The root is exposed
 * twice, through `getRoot()` and the public `root` field. A missing child makes `bind` throw a
 * `NullPointerException` naming its ID.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid;

public final class ViewBgCustom2r1d3cLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VerticalGrid bigData;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final LinearLayout layoutItem;

  /**
   * Holds the same object as `rootView`, not a separately found child, so `root` and `getRoot()`
   * are interchangeable.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvTitle;

  private ViewBgCustom2r1d3cLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull VerticalGrid bigData, @NonNull TextView btnMore,
      @NonNull LinearLayout layoutItem, @NonNull ConstraintLayout root,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bigData = bigData;
    this.btnMore = btnMore;
    this.layoutItem = layoutItem;
    this.root = root;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBgCustom2r1d3cLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBgCustom2r1d3cLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view by hand after inflating with false keeps it to exactly one attach. A true
    // `attachToParent` needs a non-null `parent`.
    View root = inflater.inflate(LayoutRes2.view_bg_custom_2r1d3c_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBgCustom2r1d3cLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = ViewIds.big_data;
      VerticalGrid bigData = ViewBindings.findChildViewById(rootView, id);
      if (bigData == null) {
        break missingId;
      }

      id = ViewIds.btn_more;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = ViewIds.layoutItem;
      LinearLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      // There is no lookup for `root`: it is the bound view itself, so this step cannot break out
      // of the block. Only a root that is not a `ConstraintLayout` fails here, with
      // `ClassCastException`.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // The lookup order (`big_data`, `btn_more`, `layoutItem`, `tv_title`) picks which ID is
      // reported. If `btn_more` and `tv_title` are both missing, the message names `btn_more`.
      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewBgCustom2r1d3cLayoutBinding((ConstraintLayout) rootView, bigData, btnMore,
          layoutItem, root, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
