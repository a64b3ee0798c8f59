/*
 * Gives non-null, typed handles to the nine child views of a FrameLayout-rooted layout: text
 * views, image views, an EditText and two plain Views. The inflate overloads create the tree and
 * call bind. bind resolves the ids one after another and constructs the binding only after all
 * nine are found. The fields are final and set once, so a binding stays tied to the tree it was
 * made from; a new tree needs a new call to bind.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class DialogBindQqBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView backTv;

  @NonNull
  public final ImageView bgView;

  @NonNull
  public final EditText bindQq;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView iconView;

  /**
   * line1 and line2 are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView sureBtn;

  @NonNull
  public final TextView tvTitle;

  private DialogBindQqBinding(@NonNull FrameLayout rootView, @NonNull TextView backTv,
      @NonNull ImageView bgView, @NonNull EditText bindQq, @NonNull TextView contentTv,
      @NonNull ImageView iconView, @NonNull View line1, @NonNull View line2,
      @NonNull TextView sureBtn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backTv = backTv;
    this.bgView = bgView;
    this.bindQq = bindQq;
    this.contentTv = contentTv;
    this.iconView = iconView;
    this.line1 = line1;
    this.line2 = line2;
    this.sureBtn = sureBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindQqBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindQqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here. attachToRoot is forced to false, so the root is
    // returned and not the parent.
    View root = inflater.inflate(LayoutRes2.dialog_bind_qq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindQqBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.back_tv;
      TextView backTv = ViewBindings.findChildViewById(rootView, id);
      if (backTv == null) {
        break missingId;
      }

      id = ViewIds.bg_view;
      ImageView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      // The generic lookup takes EditText from the assignment. A widget of a different type under
      // this id therefore fails with ClassCastException.
      id = ViewIds.bind_qq;
      EditText bindQq = ViewBindings.findChildViewById(rootView, id);
      if (bindQq == null) {
        break missingId;
      }

      id = ViewIds.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = ViewIds.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = ViewIds.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = ViewIds.sure_btn;
      TextView sureBtn = ViewBindings.findChildViewById(rootView, id);
      if (sureBtn == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new DialogBindQqBinding((FrameLayout) rootView, backTv, bgView, bindQq, contentTv,
          iconView, line1, line2, sureBtn, tvTitle);
    }
    // For example, if back_tv through content_tv exist but icon_view does not, id holds
    // icon_view's id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
