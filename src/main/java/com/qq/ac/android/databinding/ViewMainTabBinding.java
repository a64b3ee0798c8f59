/*
 * Binds a RelativeLayout-rooted layout holding an ImageView, a plain View and five TabItem
 * children, storing each reference in a final field. Both inflate overloads inflate the layout and
 * pass the root to bind. bind looks up each child by id in order and throws a NullPointerException
 * naming the first id it cannot find.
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

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.TabItem;

public final class ViewMainTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TabItem bookshelf;

  @NonNull
  public final TabItem ground;

  /**
   * Not a child: bind sets it to the root view itself, so it is the same object as rootView and as
   * getRoot's result.
   */
  @NonNull
  public final RelativeLayout radioBkRl;

  @NonNull
  public final View radioLine;

  @NonNull
  public final TabItem recommend;

  @NonNull
  public final TabItem userCenter;

  /**
   * Filled from the view with id ViewIds.v_club; the field name and the id differ, so search by
   * that id when tracing this view in the layout.
   */
  @NonNull
  public final TabItem welroTor;

  private ViewMainTabBinding(@NonNull RelativeLayout rootView, @NonNull ImageView background,
      @NonNull TabItem bookshelf, @NonNull TabItem ground, @NonNull RelativeLayout radioBkRl,
      @NonNull View radioLine, @NonNull TabItem recommend, @NonNull TabItem userCenter,
      @NonNull TabItem welroTor) {
    this.rootView = rootView;
    this.background = background;
    this.bookshelf = bookshelf;
    this.ground = ground;
    this.radioBkRl = radioBkRl;
    this.radioLine = radioLine;
    this.recommend = recommend;
    this.userCenter = userCenter;
    this.welroTor = welroTor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's layout params here; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.view_main_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainTabBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id of the lookup that failed; breaking out skips the remaining lookups and the
    // constructor, so only the first missing view is named.
    missingId: {
      id = ViewIds.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ViewIds.bookshelf;
      TabItem bookshelf = ViewBindings.findChildViewById(rootView, id);
      if (bookshelf == null) {
        break missingId;
      }

      id = ViewIds.ground;
      TabItem ground = ViewBindings.findChildViewById(rootView, id);
      if (ground == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException before
      // radio_line is even checked.
      RelativeLayout radioBkRl = (RelativeLayout) rootView;

      id = ViewIds.radio_line;
      View radioLine = ViewBindings.findChildViewById(rootView, id);
      if (radioLine == null) {
        break missingId;
      }

      id = ViewIds.recommend;
      TabItem recommend = ViewBindings.findChildViewById(rootView, id);
      if (recommend == null) {
        break missingId;
      }

      id = ViewIds.user_center;
      TabItem userCenter = ViewBindings.findChildViewById(rootView, id);
      if (userCenter == null) {
        break missingId;
      }

      id = ViewIds.v_club;
      TabItem welroTor = ViewBindings.findChildViewById(rootView, id);
      if (welroTor == null) {
        break missingId;
      }

      return new ViewMainTabBinding((RelativeLayout) rootView, background, bookshelf, ground,
          radioBkRl, radioLine, recommend, userCenter, welroTor);
    }
    // Turns the failed id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
