/*
 * Gives typed access to the views of the limit card layout, which has a title, a description, a
 * header background and two buttons in a button row. The inflate overloads expand the layout
 * resource, optionally add it to a parent, and then pass the root to bind. bind looks up each
 * required child by ID and passes them all to the private constructor, which sets each final field
 * once. If any child is missing, bind throws a NullPointerException that names the resource, so no
 * binding is ever built with a null field.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;

/**
 * A view binding class for the {@code R.layout.layout_limit_card_view} view.
 */
public final class LayoutLimitCardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionBtn;

  @NonNull
  public final ConstraintLayout btnLayout;

  @NonNull
  public final TextView desc;

  @NonNull
  public final View headBg;

  @NonNull
  public final TextView payBtn;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to create an instance, and it passes a view for every field.
   */
  private LayoutLimitCardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionBtn, @NonNull ConstraintLayout btnLayout, @NonNull TextView desc,
      @NonNull View headBg, @NonNull TextView payBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.btnLayout = btnLayout;
    this.desc = desc;
    this.headBg = headBg;
    this.payBtn = payBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLimitCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLimitCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, so the parent only supplies layout params and the
    // returned view is the layout's own root rather than the parent. The addView call below does
    // the attaching.
    View root = inflater.inflate(LayoutIds.layout_limit_card_view, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException. The one-argument overload passes null with false, which is fine.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLimitCardViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup. When a break leaves this block, id therefore still
    // holds the ID of the first missing child, and the message below reports it. Later lookups are
    // skipped.
    missingId: {
      id = ViewIds.action_btn;
      TextView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = ViewIds.btn_layout;
      ConstraintLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.head_bg;
      View headBg = ViewBindings.findChildViewById(rootView, id);
      if (headBg == null) {
        break missingId;
      }

      id = ViewIds.pay_btn;
      TextView payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast assumes the layout root is a
      // ConstraintLayout and throws a ClassCastException otherwise.
      return new LayoutLimitCardViewBinding((ConstraintLayout) rootView, actionBtn, btnLayout,
          desc, headBg, payBtn, title);
    }
    // Turns the numeric ID into its resource name, for example "package:id/pay_btn", so the error
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
