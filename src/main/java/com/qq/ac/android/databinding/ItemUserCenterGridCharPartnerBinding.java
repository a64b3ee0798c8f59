/*
 * Binds the item_user_center_grid_char_partner layout to a title row (moduleTitle holding title,
 * titleMore and an arrow image) and a RecyclerView named tools, next to the root ConstraintLayout.
 * inflate builds the view tree and passes it to bind, or callers bind an existing tree. bind
 * resolves the five child ids in order and throws a NullPointerException naming the first one it
 * cannot find, so a returned binding has no null fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public final class ItemUserCenterGridCharPartnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ConstraintLayout moduleTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleMore;

  @NonNull
  public final RecyclerView tools;

  private ItemUserCenterGridCharPartnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowRight, @NonNull ConstraintLayout moduleTitle, @NonNull TextView title,
      @NonNull TextView titleMore, @NonNull RecyclerView tools) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.moduleTitle = moduleTitle;
    this.title = title;
    this.titleMore = titleMore;
    this.tools = tools;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCenterGridCharPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; the view is added by addView only when attachToParent is true,
   * and a null parent in that case fails with a NullPointerException.
   */
  @NonNull
  public static ItemUserCenterGridCharPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_user_center_grid_char_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run arrow_right, module_title, title, title_more, tools; if, say, title_more is
   * absent, the first three succeed, tools is never looked up, and the message names title_more.
   */
  @NonNull
  public static ItemUserCenterGridCharPartnerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      id = ViewIds.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = ViewIds.module_title;
      ConstraintLayout moduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (moduleTitle == null) {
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

      id = ViewIds.tools;
      RecyclerView tools = ViewBindings.findChildViewById(rootView, id);
      if (tools == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other type raises ClassCastException here,
      // after all five children were found.
      return new ItemUserCenterGridCharPartnerBinding((ConstraintLayout) rootView, arrowRight,
          moduleTitle, title, titleMore, tools);
    }
    // Only a break reaches here; id holds the failing value, and getResourceName turns it into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
