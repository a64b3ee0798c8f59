/*
 * Exposes the seven named children of the vertical type list item layout, rooted at a
 * ThemeRelativeLayout, as final typed fields. The inflate overloads create the view tree and hand
 * its root to bind. bind resolves cover_img, layout_msg2, msg1, msg2, tag_view, title and
 * type_layout in that order. It returns the holder when all of them exist and otherwise throws an
 * exception naming the first one missing.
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

import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.TagView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

public final class LayoutVerticalTypeListBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RoundImageView coverImg;

  /**
   * A container typed as RelativeLayout and found separately from msg2. The view with id
   * layout_msg2 must really be a RelativeLayout, or assigning the lookup result fails with a
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout layoutMsg2;

  @NonNull
  public final TextView msg1;

  @NonNull
  public final TextView msg2;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout typeLayout;

  private LayoutVerticalTypeListBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RoundImageView coverImg, @NonNull RelativeLayout layoutMsg2,
      @NonNull TextView msg1, @NonNull TextView msg2, @NonNull TagView tagView,
      @NonNull TextView title, @NonNull LinearLayout typeLayout) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.layoutMsg2 = layoutMsg2;
    this.msg1 = msg1;
    this.msg2 = msg2;
    this.tagView = tagView;
    this.title = title;
    this.typeLayout = typeLayout;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVerticalTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and the caller must add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVerticalTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. Attaching happens in the
    // addView below and needs parent to be non-null.
    View root = inflater.inflate(LayoutRes2.layout_vertical_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVerticalTypeListBinding bind(@NonNull View rootView) {
    // The first child that cannot be found breaks out and is reported by its id.
    int id;
    missingId: {
      id = IdResources.cover_img;
      RoundImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      // layout_msg2 is checked before msg2 itself, so if both are absent the message names
      // layout_msg2.
      id = IdResources.layout_msg2;
      RelativeLayout layoutMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMsg2 == null) {
        break missingId;
      }

      id = IdResources.msg1;
      TextView msg1 = ViewBindings.findChildViewById(rootView, id);
      if (msg1 == null) {
        break missingId;
      }

      id = IdResources.msg2;
      TextView msg2 = ViewBindings.findChildViewById(rootView, id);
      if (msg2 == null) {
        break missingId;
      }

      id = IdResources.tag_view;
      TagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = IdResources.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = IdResources.type_layout;
      LinearLayout typeLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeLayout == null) {
        break missingId;
      }

      // Casts the root to ThemeRelativeLayout. The seven children are passed in constructor order,
      // which matches the lookup order above.
      return new LayoutVerticalTypeListBinding((ThemeRelativeLayout) rootView, coverImg, layoutMsg2,
          msg1, msg2, tagView, title, typeLayout);
    }
    // id is definitely assigned here, because every break follows an assignment. It names the
    // child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
