/*
 * Binds the dialog_limit_card_receive layout, whose ConstraintLayout root holds button and close
 * texts, a content layout, head and tag images, a LoadingCat and tips and title texts. inflate
 * creates the view tree under an optional parent and gives the root to bind. bind searches for the
 * eight children in a fixed order, builds the binding once all are found, and otherwise throws
 * NullPointerException carrying the resource name of the first one missing.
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
import com.qq.ac.android.view.LoadingCat;

public final class DialogLimitCardReceiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomBtn;

  @NonNull
  public final TextView bottomClose;

  /**
   * A nested ConstraintLayout found by its own ID, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final LoadingCat loadingView;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  private DialogLimitCardReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomBtn, @NonNull TextView bottomClose,
      @NonNull ConstraintLayout clContent, @NonNull ImageView headImg,
      @NonNull LoadingCat loadingView, @NonNull ImageView tag, @NonNull TextView tips,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomBtn = bottomBtn;
    this.bottomClose = bottomClose;
    this.clContent = clContent;
    this.headImg = headImg;
    this.loadingView = loadingView;
    this.tag = tag;
    this.tips = tips;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLimitCardReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLimitCardReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only sets layout params; with attachToParent true a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(LayoutRes2.dialog_limit_card_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLimitCardReceiveBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Every step sets id before searching, so after a break id names the child that returned null;
    // with loading_view and tips both missing, loading_view is reported since it is checked first.
    missingId: {
      id = ViewIds.bottom_btn;
      TextView bottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtn == null) {
        break missingId;
      }

      id = ViewIds.bottom_close;
      TextView bottomClose = ViewBindings.findChildViewById(rootView, id);
      if (bottomClose == null) {
        break missingId;
      }

      id = ViewIds.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = ViewIds.head_img;
      ImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = ViewIds.loading_view;
      LoadingCat loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = ViewIds.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens only after all eight lookups succeed; a root that is not a
      // ConstraintLayout then throws ClassCastException.
      return new DialogLimitCardReceiveBinding((ConstraintLayout) rootView, bottomBtn, bottomClose,
          clContent, headImg, loadingView, tag, tips, title);
    }
    // getResourceName gives the ID's package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
