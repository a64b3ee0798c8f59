/*
 * Binds a ConstraintLayout-rooted layout holding two TextViews, an ImageView, a PAGImageView and
 * an inner ConstraintLayout, keeping each in a final field. inflate builds the view and calls
 * bind. bind looks up the five children by id in order, takes the root itself as viewOperateBar,
 * and throws a NullPointerException naming the first id it does not find.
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

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.pag.PAGImageView;

public final class ViewNewUserCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final PAGImageView pagBg;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Same object as rootView: bind assigns it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout viewOperateBar;

  /**
   * Private; bind calls it only after every lookup has succeeded.
   */
  private ViewNewUserCardBinding(@NonNull ConstraintLayout rootView,
 @NonNull TextView description,
      @NonNull ImageView imgView, @NonNull PAGImageView pagBg, @NonNull TextView title,
      @NonNull ConstraintLayout titleLayout, @NonNull ConstraintLayout viewOperateBar) {
    this.rootView = rootView;
    this.description = description;
    this.imgView = imgView;
    this.pagBg = pagBg;
    this.title = title;
    this.titleLayout = titleLayout;
    this.viewOperateBar = viewOperateBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; attaching is done below, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(LayoutRes2.view_new_user_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewUserCardBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, break leaves id at the missing view's id and skips everything after it,
    // including the cast of the root below.
    missingId: {
      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.img_view;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = ViewIds.pag_bg;
      PAGImageView pagBg = ViewBindings.findChildViewById(rootView, id);
      if (pagBg == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, and only after all
      // five lookups have passed.
      ConstraintLayout viewOperateBar = (ConstraintLayout) rootView;

      return new ViewNewUserCardBinding((ConstraintLayout) rootView, description, imgView, pagBg,
          title, titleLayout, viewOperateBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
