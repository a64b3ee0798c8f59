/*
 * Binds a draft list item's layout to typed references for its text fields, rounded cover image,
 * delete icon and divider. inflate creates and optionally attaches the item view, and bind looks
 * up seven required children by id, returning a binding only when all are present and the root is
 * a ConstraintLayout.
 */
package com.qq.ac.richeditor.databinding;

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

import com.qq.ac.android.view.RoundImageView;

import app.LayoutIds;
import app.ViewIds;

public final class ItemDraftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final ImageView delete;

  /**
   * Held as a plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView reviewFail;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemDraftBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull RoundImageView cover, @NonNull ImageView delete, @NonNull View divider,
      @NonNull TextView reviewFail, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.cover = cover;
    this.delete = delete;
    this.divider = divider;
    this.reviewFail = reviewFail;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the root pick up layout params from
    // parent while returning the root itself for bind; with attachToParent true the parent must be
    // non-null.
    View root = inflater.inflate(LayoutIds.item_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDraftBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, content first and title last, with id updated before each, so
    // the first absent view's id is the one the error reports.
    missingId: {
      id = ViewIds.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.cover;
      RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.review_fail;
      TextView reviewFail = ViewBindings.findChildViewById(rootView, id);
      if (reviewFail == null) {
        break missingId;
      }

      id = ViewIds.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the item's root is not a ConstraintLayout.
      return new ItemDraftBinding((ConstraintLayout) rootView, content, cover, delete, divider,
          reviewFail, time, title);
    }
    // For example, a layout lacking the review_fail view breaks out with id equal to
    // ViewIds.review_fail, and getResourceName spells that id out in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
