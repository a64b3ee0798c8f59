/*
 * Binds layout_limit_card_receive_dialog: a ConstraintLayout root with two TextViews and three
 * ImageViews. Both inflate overloads create the layout and hand its root to bind. bind resolves
 * each id in order and either returns a binding with all five views or throws for the first
 * missing one.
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

public final class LayoutLimitCardReceiveDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomBtn;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final TextView title;

  private LayoutLimitCardReceiveDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomBtn, @NonNull ImageView close, @NonNull ImageView headImg,
      @NonNull ImageView tag, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomBtn = bottomBtn;
    this.close = close;
    this.headImg = headImg;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLimitCardReceiveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLimitCardReceiveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root parent-derived layout params, and the view
    // is then attached manually on request. attachToParent true with a null parent throws a
    // NullPointerException in addView.
    View root = inflater.inflate(LayoutRes2.layout_limit_card_receive_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLimitCardReceiveDialogBinding bind(@NonNull View rootView) {
    int id;
    // Checks bottom_btn, close, head_img, tag and title in that order, stopping at the first null.
    // For example, a missing head_img leaves id there and skips tag and title.
    missingId: {
      id = ViewIds.bottom_btn;
      TextView bottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtn == null) {
        break missingId;
      }

      id = ViewIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.head_img;
      ImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = ViewIds.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only when all five views are found; a root that is not a ConstraintLayout makes the
      // cast throw ClassCastException.
      return new LayoutLimitCardReceiveDialogBinding((ConstraintLayout) rootView, bottomBtn, close,
          headImg, tag, title);
    }
    // Resolves the id left by the failed lookup into its resource name so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
