/*
 * Binds the dialog_select_decoration_number layout, a ConstraintLayout holding ten required child
 * views, to public final fields; these include two TScanEditTextView inputs and a
 * DecorationNumberView. Code that shows the dialog gets an instance either from inflate, which
 * inflates the layout detached and then calls bind, or from bind on an existing tree. bind checks
 * the ten ids one by one in declaration order and builds the binding only when all are present.
 * The first absent id is turned into its resource name and thrown in a NullPointerException. The
 * fields never change after construction, so the binding keeps referring to the views found at
 * bind time.
 */
package com.qq.ac.android.decoration.databinding;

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
import com.qq.ac.android.view.decoration.DecorationNumberView;
import com.qq.ac.android.view.themeview.TScanEditTextView;

import app.res4.LayoutIds;
import app.res4.ViewIds;

public final class DialogSelectDecorationNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the bg of the other dialog bindings shown here, this one is an ImageView.
   */
  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final DecorationNumberView decorationNumberView;

  @NonNull
  public final View inputDivider;

  /**
   * leftInput and rightInput share a type and are told apart only by their ids, left_input and
   * right_input.
   */
  @NonNull
  public final TScanEditTextView leftInput;

  @NonNull
  public final View mask;

  @NonNull
  public final TScanEditTextView rightInput;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView tip;

  /**
   * Private; bind is the only caller and passes the cast root first, then the views in field
   * order.
   */
  private DialogSelectDecorationNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bg, @NonNull ImageView close, @NonNull RoundImageView cover,
      @NonNull DecorationNumberView decorationNumberView, @NonNull View inputDivider,
      @NonNull TScanEditTextView leftInput, @NonNull View mask,
      @NonNull TScanEditTextView rightInput, @NonNull TextView sure, @NonNull TextView tip) {
    this.rootView = rootView;
    this.bg = bg;
    this.close = close;
    this.cover = cover;
    this.decorationNumberView = decorationNumberView;
    this.inputDivider = inputDivider;
    this.leftInput = leftInput;
    this.mask = mask;
    this.rightInput = rightInput;
    this.sure = sure;
    this.tip = tip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectDecorationNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root comes back detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectDecorationNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag stays false, so it returns the layout root rather than
    // parent.
    View root = inflater.inflate(LayoutIds.dialog_select_decoration_number, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectDecorationNumberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // With ten lookups, a layout lacking both cover and tip reports only cover, since the block is
    // left at the first null.
    missingId: {
      id = ViewIds.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = ViewIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.cover;
      RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.decoration_number_view;
      DecorationNumberView decorationNumberView = ViewBindings.findChildViewById(rootView, id);
      if (decorationNumberView == null) {
        break missingId;
      }

      id = ViewIds.input_divider;
      View inputDivider = ViewBindings.findChildViewById(rootView, id);
      if (inputDivider == null) {
        break missingId;
      }

      id = ViewIds.left_input;
      TScanEditTextView leftInput = ViewBindings.findChildViewById(rootView, id);
      if (leftInput == null) {
        break missingId;
      }

      id = ViewIds.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = ViewIds.right_input;
      TScanEditTextView rightInput = ViewBindings.findChildViewById(rootView, id);
      if (rightInput == null) {
        break missingId;
      }

      id = ViewIds.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = ViewIds.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      return new DialogSelectDecorationNumberBinding((ConstraintLayout) rootView, bg, close, cover,
          decorationNumberView, inputDivider, leftInput, mask, rightInput, sure, tip);
    }
    // Reached only through a break, so id is the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
