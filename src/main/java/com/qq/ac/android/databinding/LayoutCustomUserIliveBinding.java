/*
 * Gives typed access to the five children of the user ilive layout: an arrow image, a description
 * text, a Lottie animation view, a MultiHeadView and a title text, all under a ConstraintLayout
 * root. The inflate overloads create the view and delegate to bind. bind finds each child by id
 * and either builds the binding or throws naming the first id it could not find. The fields are
 * final and set only by the private constructor.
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

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.MultiHeadView;

public final class LayoutCustomUserIliveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LottieAnimationView livingFlag;

  @NonNull
  public final MultiHeadView multiHead;

  @NonNull
  public final TextView title;

  private LayoutCustomUserIliveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView desc, @NonNull LottieAnimationView livingFlag,
      @NonNull MultiHeadView multiHead, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.desc = desc;
    this.livingFlag = livingFlag;
    this.multiHead = multiHead;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomUserIliveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomUserIliveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, which bind later casts to
    // ConstraintLayout.
    View root = inflater.inflate(LayoutRes2.layout_custom_user_ilive, parent, false);
    // Attaching is manual, so a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up arrow, desc, living_flag, multi_head and title in that order. The five lookups share
   * one id variable, so whichever fails last is what gets reported.
   */
  @NonNull
  public static LayoutCustomUserIliveBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.living_flag;
      // The generic lookup result is cast to the declared type when assigned, so a view with this
      // id that is not a LottieAnimationView throws ClassCastException here rather than returning
      // null.
      LottieAnimationView livingFlag = ViewBindings.findChildViewById(rootView, id);
      if (livingFlag == null) {
        break missingId;
      }

      id = ViewIds.multi_head;
      MultiHeadView multiHead = ViewBindings.findChildViewById(rootView, id);
      if (multiHead == null) {
        break missingId;
      }

      // ViewIds.title is also used by other bindings here. The lookup is confined to rootView's
      // subtree, so only the title inside this layout is matched.
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new LayoutCustomUserIliveBinding((ConstraintLayout) rootView, arrow, desc, livingFlag,
          multiHead, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
