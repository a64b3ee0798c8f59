/*
 * Binds the five required children of the received state of the limit card layout, whose root is a
 * ConstraintLayout. The description here is a DrawableTextView, and a nested ConstraintLayout sits
 * under title_layout. inflate builds the layout and hands its root to bind. bind looks up
 * description, pic, rule, title and title_layout in that order. It returns a binding only when all
 * five are found and otherwise throws with the first missing ID.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.DrawableTextView;

/**
 * The binding is immutable. Each field is final, non-null and filled only through bind.
 */
public final class ViewCustomLimitCardReceivedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableTextView description;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final View rule;

  @NonNull
  public final TextView title;

  /**
   * titleLayout is a separate ConstraintLayout found by its own ID, distinct from the root that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout titleLayout;

  private ViewCustomLimitCardReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableTextView description, @NonNull ImageView pic, @NonNull View rule,
      @NonNull TextView title, @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.description = description;
    this.pic = pic;
    this.rule = rule;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomLimitCardReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomLimitCardReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is always false. A requested attach is done by addView below, which requires parent
    // to be non-null.
    View root = inflater.inflate(LayoutRes2.view_custom_limit_card_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomLimitCardReceivedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before every lookup, so on a break it identifies the missing view.
    missingId: {
      id = ViewIds.description;
      DrawableTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.rule;
      View rule = ViewBindings.findChildViewById(rootView, id);
      if (rule == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // title_layout is searched last. Example: if only title_layout is absent, the first four
      // lookups succeed, id is left at ViewIds.title_layout, and that ID is named in the
      // exception.
      id = ViewIds.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // This line is reached only when all five lookups succeed. The root must be a
      // ConstraintLayout or the cast throws.
      return new ViewCustomLimitCardReceivedBinding((ConstraintLayout) rootView, description, pic,
          rule, title, titleLayout);
    }
    // This line runs only after a break. The missing ID is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
