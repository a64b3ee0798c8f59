/*
 * Holds typed references to the two-button dialog layout: its ThemeLinearLayout root and the
 * cancel and ok T17TextViews. You can inflate the layout through either inflate method, which then
 * calls bind, or call bind directly on a root view you already have. bind resolves both children
 * by id and either returns an immutable holder or throws, naming the first id it could not find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class DialogFragmentTwoBtnLayoutBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final T17TextView btnCancel;

  @NonNull
  public final T17TextView btnOk;

  private DialogFragmentTwoBtnLayoutBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull T17TextView btnCancel, @NonNull T17TextView btnOk) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentTwoBtnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentTwoBtnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is done
    // by hand below, so attachToParent set to true needs a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(LayoutRes2.dialog_fragment_two_btn_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentTwoBtnLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the view that was
    // missing. For example, with btn_cancel absent, btn_ok is never looked up and the message
    // names btn_cancel.
    missingId: {
      id = ViewIds.btn_cancel;
      T17TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ViewIds.btn_ok;
      T17TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view given to bind is not a
      // ThemeLinearLayout.
      return new DialogFragmentTwoBtnLayoutBinding((ThemeLinearLayout) rootView, btnCancel, btnOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
