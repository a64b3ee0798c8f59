/*
 * Wraps the inflated pay emotion dialog: a ConstraintLayout holding background, cover and two
 * gradient images, name, title and description texts, and buy and close views, each exposed as a
 * final field. bind resolves all nine children by id in field order before any is stored, so a
 * binding exists only when every view is present. Otherwise bind throws a NullPointerException
 * carrying the resource name of the first absent id. Both inflate overloads end in bind, so the
 * same check applies to freshly inflated views and to views supplied from outside.
 */
package com.qq.ac.emoji.databinding;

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

import com.qq.ac.emoji.EmojiIdRes;
import com.qq.ac.emoji.EmojiLayoutRes;

/**
 * A view binding class for the layout file pay_emotion_dialog.
 */
public final class PayEmotionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final TextView buyBtn;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView coverImg;

  @NonNull
  public final TextView descView;

  @NonNull
  public final ImageView gradLeft;

  @NonNull
  public final ImageView gradRight;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView titleView;

  private PayEmotionDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImg,
      @NonNull TextView buyBtn, @NonNull ImageView closeBtn, @NonNull ImageView coverImg,
      @NonNull TextView descView, @NonNull ImageView gradLeft, @NonNull ImageView gradRight,
      @NonNull TextView nameView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.buyBtn = buyBtn;
    this.closeBtn = closeBtn;
    this.coverImg = coverImg;
    this.descView = descView;
    this.gradLeft = gradLeft;
    this.gradRight = gradRight;
    this.nameView = nameView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayEmotionDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the exception can name the missing view.
    int id;
    // Each step sets id before its lookup. For example, if bg_img and buy_btn are found but
    // close_btn is not, the break leaves id at close_btn, the message names that resource, and the
    // six later lookups are skipped.
    missingId: {
      id = EmojiIdRes.bg_img;
      ImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      id = EmojiIdRes.buy_btn;
      TextView buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = EmojiIdRes.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = EmojiIdRes.cover_img;
      ImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = EmojiIdRes.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = EmojiIdRes.grad_left;
      ImageView gradLeft = ViewBindings.findChildViewById(rootView, id);
      if (gradLeft == null) {
        break missingId;
      }

      id = EmojiIdRes.grad_right;
      ImageView gradRight = ViewBindings.findChildViewById(rootView, id);
      if (gradRight == null) {
        break missingId;
      }

      id = EmojiIdRes.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = EmojiIdRes.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Casting happens only here, after all lookups succeed, so a wrong root type surfaces as
      // ClassCastException only when no child id is missing.
      return new PayEmotionDialogBinding((ConstraintLayout) rootView, bgImg, buyBtn, closeBtn,
          coverImg, descView, gradLeft, gradRight, nameView, titleView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PayEmotionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayEmotionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the root being attached. Attaching afterwards
    // through addView needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(EmojiLayoutRes.pay_emotion_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
