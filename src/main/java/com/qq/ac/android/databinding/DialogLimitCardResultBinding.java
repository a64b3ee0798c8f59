/*
 * Binds the dialog_limit_card_result layout, whose ConstraintLayout root holds a background
 * layout, an inner dialog layout, a PAGImageView, an image, a plain View line and several texts.
 * inflate builds the tree under an optional parent and passes its root to bind. bind finds the
 * nine children in a fixed order and builds the binding only when all exist, throwing
 * NullPointerException with the first missing ID's resource name otherwise. All fields are final
 * and set once in the private constructor.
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

public final class DialogLimitCardResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backGround;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView img;

  /**
   * Typed only as View, so any view class under the line ID is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout mainDialog;

  @NonNull
  public final PAGImageView pag;

  @NonNull
  public final TextView positiveBtn;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private DialogLimitCardResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backGround, @NonNull TextView description, @NonNull ImageView img,
      @NonNull View line, @NonNull ConstraintLayout mainDialog, @NonNull PAGImageView pag,
      @NonNull TextView positiveBtn, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.backGround = backGround;
    this.description = description;
    this.img = img;
    this.line = line;
    this.mainDialog = mainDialog;
    this.pag = pag;
    this.positiveBtn = positiveBtn;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLimitCardResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLimitCardResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only; addView below attaches the view, and
    // throws NullPointerException for a null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.dialog_limit_card_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLimitCardResultBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups run in the order below and each sets id first, so a break leaves id on the missing
    // child; with img and pag both absent, img is named.
    missingId: {
      id = ViewIds.back_ground;
      ConstraintLayout backGround = ViewBindings.findChildViewById(rootView, id);
      if (backGround == null) {
        break missingId;
      }

      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.main_dialog;
      ConstraintLayout mainDialog = ViewBindings.findChildViewById(rootView, id);
      if (mainDialog == null) {
        break missingId;
      }

      id = ViewIds.pag;
      PAGImageView pag = ViewBindings.findChildViewById(rootView, id);
      if (pag == null) {
        break missingId;
      }

      id = ViewIds.positive_btn;
      TextView positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      id = ViewIds.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes after all nine lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view error.
      return new DialogLimitCardResultBinding((ConstraintLayout) rootView, backGround, description,
          img, line, mainDialog, pag, positiveBtn, subTitle, title);
    }
    // getResourceName turns the integer ID into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
