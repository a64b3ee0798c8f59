/*
 * Binds the dialog_one_btn_special view tree to typed references: inflate creates the root and
 * hands it to bind, which finds the button, three text views and main_dialog by ID and uses the
 * root itself as main.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeDialogBackground;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;
import com.qq.ac.android.view.uistandard.text.T20TextView;

public final class DialogOneBtnSpecialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final T17TextView btnOk;

  @NonNull
  public final T13TextView dlgInfo;

  @NonNull
  public final T13TextView dlgSubmsg;

  @NonNull
  public final T20TextView dlgTitle;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ThemeDialogBackground mainDialog;

  private DialogOneBtnSpecialBinding(@NonNull RelativeLayout rootView, @NonNull T17TextView btnOk,
      @NonNull T13TextView dlgInfo, @NonNull T13TextView dlgSubmsg, @NonNull T20TextView dlgTitle,
      @NonNull RelativeLayout main, @NonNull ThemeDialogBackground mainDialog) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.dlgInfo = dlgInfo;
    this.dlgSubmsg = dlgSubmsg;
    this.dlgTitle = dlgTitle;
    this.main = main;
    this.mainDialog = mainDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOneBtnSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params, and the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOneBtnSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so the parent only supplies layout params; if
    // attachToParent is true and the parent is null, the call fails there.
    View root = inflater.inflate(R.layout.dialog_one_btn_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOneBtnSpecialBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it points at the first absent view; with
    // btn_ok present but dlg_info absent, the message names dlg_info.
    missingId: {
      id = R.id.btn_ok;
      // Each typed lookup casts to the declared T17TextView, T13TextView or T20TextView class, and
      // a view of another class under the ID throws ClassCastException rather than the
      // missing-view error.
      T17TextView btnOk = (T17TextView) rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.dlg_info;
      T13TextView dlgInfo = (T13TextView) rootView.findViewById(id);
      if (dlgInfo == null) {
        break missingId;
      }

      id = R.id.dlg_submsg;
      T13TextView dlgSubmsg = (T13TextView) rootView.findViewById(id);
      if (dlgSubmsg == null) {
        break missingId;
      }

      id = R.id.dlg_title;
      T20TextView dlgTitle = (T20TextView) rootView.findViewById(id);
      if (dlgTitle == null) {
        break missingId;
      }

      // The root view itself is the "main" layout.
      RelativeLayout main = (RelativeLayout) rootView;

      // main is taken from the root without a lookup, so main and getRoot() refer to one object,
      // and a root that is not a RelativeLayout fails at that cast before main_dialog is checked.
      id = R.id.main_dialog;
      ThemeDialogBackground mainDialog = (ThemeDialogBackground) rootView.findViewById(id);
      if (mainDialog == null) {
        break missingId;
      }

      return new DialogOneBtnSpecialBinding((RelativeLayout) rootView, btnOk, dlgInfo, dlgSubmsg,
          dlgTitle, main, mainDialog);
    }
    // Reached only via break; getResourceName gives the readable name of the failing ID for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
