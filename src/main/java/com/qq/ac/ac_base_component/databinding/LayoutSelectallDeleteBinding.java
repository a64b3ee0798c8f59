/*
 * Binds a LinearLayout root holding two clickable theme rows, each with an image and a text, plus
 * a spacer view, and exposes them as final fields. Both inflate overloads load the layout resource
 * and pass the tree to bind. bind looks up each child by ID in a fixed order and either builds the
 * binding or throws NullPointerException naming the first ID it could not find. Instances come
 * only from bind, so every field of a binding is non-null.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLinearLayoutClick;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

public final class LayoutSelectallDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeLinearLayoutClick deleteButton;

  @NonNull
  public final ThemeImageView deleteImg;

  @NonNull
  public final TextView deleteText;

  /**
   * Same object as rootView: bind takes it from the root by a cast, not from an ID lookup.
   */
  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final ThemeLinearLayoutClick selectAllButton;

  @NonNull
  public final ThemeImageView selectImg;

  @NonNull
  public final TextView selectText;

  @NonNull
  public final View space;

  private LayoutSelectallDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeLinearLayoutClick deleteButton, @NonNull ThemeImageView deleteImg,
      @NonNull TextView deleteText, @NonNull LinearLayout editLayout,
      @NonNull ThemeLinearLayoutClick selectAllButton, @NonNull ThemeImageView selectImg,
      @NonNull TextView selectText, @NonNull View space) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.deleteImg = deleteImg;
    this.deleteText = deleteText;
    this.editLayout = editLayout;
    this.selectAllButton = selectAllButton;
    this.selectImg = selectImg;
    this.selectText = selectText;
    this.space = space;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectallDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectallDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true. parent only supplies LayoutParams here,
    // and the explicit addView below does the attaching once inflation has finished.
    View root = inflater.inflate(LayoutRes2.layout_selectall_delete, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectallDeleteBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below. id still holds the
    // ID last tried, so the message names the first missing view. For example, a missing
    // delete_img stops the search before select_all_button is ever looked up.
    missingId: {
      id = IdResources.delete_button;
      ThemeLinearLayoutClick deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = IdResources.delete_img;
      ThemeImageView deleteImg = ViewBindings.findChildViewById(rootView, id);
      if (deleteImg == null) {
        break missingId;
      }

      id = IdResources.delete_text;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      // The root itself serves as editLayout. A root that is not a LinearLayout makes this cast
      // throw ClassCastException before the remaining lookups run.
      LinearLayout editLayout = (LinearLayout) rootView;

      id = IdResources.select_all_button;
      ThemeLinearLayoutClick selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      id = IdResources.select_img;
      ThemeImageView selectImg = ViewBindings.findChildViewById(rootView, id);
      if (selectImg == null) {
        break missingId;
      }

      id = IdResources.select_text;
      TextView selectText = ViewBindings.findChildViewById(rootView, id);
      if (selectText == null) {
        break missingId;
      }

      id = IdResources.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so root and editLayout refer to the same
      // object.
      return new LayoutSelectallDeleteBinding((LinearLayout) rootView, deleteButton, deleteImg,
          deleteText, editLayout, selectAllButton, selectImg, selectText, space);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
