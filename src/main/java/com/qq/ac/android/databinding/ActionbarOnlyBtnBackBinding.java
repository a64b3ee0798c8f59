/*
 * Wraps the views of the LayoutRes2.actionbar_only_btn_back layout in typed fields, so callers do
 * not have to look each one up. Both inflate overloads end in bind. bind finds five child views by
 * id, casts the root to ThemeActionBar and passes everything to the private constructor. A binding
 * exists only once every required view has been found; otherwise bind throws before any instance
 * is made.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeActionBar;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class ActionbarOnlyBtnBackBinding implements ViewBinding {
  @NonNull
  private final ThemeActionBar rootView;

  @NonNull
  public final LinearLayout btnActionbarAccount;

  @NonNull
  public final LinearLayout btnActionbarBack;

  @NonNull
  public final LinearLayout btnActionbarRight;

  @NonNull
  public final ThemeIcon ivBack;

  /**
   * This is the same object that getRoot returns. bind fills it by casting the root view, not by
   * an id lookup.
   */
  @NonNull
  public final ThemeActionBar oneBtnBack;

  @NonNull
  public final T17TextView tvActionbarTitle;

  private ActionbarOnlyBtnBackBinding(@NonNull ThemeActionBar rootView,
      @NonNull LinearLayout btnActionbarAccount, @NonNull LinearLayout btnActionbarBack,
      @NonNull LinearLayout btnActionbarRight, @NonNull ThemeIcon ivBack,
      @NonNull ThemeActionBar oneBtnBack, @NonNull T17TextView tvActionbarTitle) {
    this.rootView = rootView;
    this.btnActionbarAccount = btnActionbarAccount;
    this.btnActionbarBack = btnActionbarBack;
    this.btnActionbarRight = btnActionbarRight;
    this.ivBack = ivBack;
    this.oneBtnBack = oneBtnBack;
    this.tvActionbarTitle = tvActionbarTitle;
  }

  @Override
  @NonNull
  public ThemeActionBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarOnlyBtnBackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build LayoutParams from, so the root's
    // layout_ attributes from the layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarOnlyBtnBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false because inflating with attach true would return the parent rather
    // than the new root. The parent is still passed so LayoutParams come from it. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutRes2.actionbar_only_btn_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarOnlyBtnBackBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding the id that was not found.
    int id;
    missingId: {
      id = ViewIds.btn_actionbar_account;
      LinearLayout btnActionbarAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarAccount == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_back;
      LinearLayout btnActionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarBack == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_right;
      LinearLayout btnActionbarRight = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarRight == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      ThemeIcon ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast comes after four lookups, so a missing child is reported as a
      // NullPointerException before a root of the wrong type fails with ClassCastException.
      ThemeActionBar oneBtnBack = (ThemeActionBar) rootView;

      id = ViewIds.tv_actionbar_title;
      T17TextView tvActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      return new ActionbarOnlyBtnBackBinding((ThemeActionBar) rootView, btnActionbarAccount,
          btnActionbarBack, btnActionbarRight, ivBack, oneBtnBack, tvActionbarTitle);
    }
    // getResourceName turns the int id into its package:type/name form, so the message names the
    // view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
