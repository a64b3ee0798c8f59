/*
 * Binds the views of the dialog_fragment_for_monthticke_feedback layout to typed fields. The
 * inflate overloads inflate that layout and delegate to bind, which finds five required children,
 * takes the RelativeLayout root as main, and builds the binding. A missing child stops
 * construction with an exception naming that child's resource, so every field is non-null on a
 * returned instance.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.ThemeDialogBackground;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class DialogFragmentForMonthtickeFeedbackBinding implements ViewBinding {
  /**
   * Backs getRoot. bind fills it from the same cast as the public main field, so both refer to the
   * root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final T17TextView btnOk;

  @NonNull
  public final T17TextView dialogMsg;

  @NonNull
  public final T17TextView dialogTitle;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ThemeDialogBackground mainDialog;

  @NonNull
  public final T17TextView monthTicketDetail;

  /**
   * Reached only from bind. The rootView and main arguments are the same RelativeLayout.
   */
  private DialogFragmentForMonthtickeFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull T17TextView btnOk, @NonNull T17TextView dialogMsg, @NonNull T17TextView dialogTitle,
      @NonNull RelativeLayout main, @NonNull ThemeDialogBackground mainDialog,
      @NonNull T17TextView monthTicketDetail) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.dialogMsg = dialogMsg;
    this.dialogTitle = dialogTitle;
    this.main = main;
    this.mainDialog = mainDialog;
    this.monthTicketDetail = monthTicketDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentForMonthtickeFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentForMonthtickeFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's root rather than the parent, and a non-null
    // parent still shapes its layout params. If attachToParent is true, parent must be non-null
    // for the addView call.
    View root = inflater.inflate(LayoutRes2.dialog_fragment_for_monthticke_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentForMonthtickeFeedbackBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is updated before each lookup, so after a break it holds the ID that was not found. For
    // example, if dialog_title is absent, btn_ok and dialog_msg are found, and the exception names
    // dialog_title.
    missingId: {
      id = ViewIds.btn_ok;
      T17TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = ViewIds.dialog_msg;
      T17TextView dialogMsg = ViewBindings.findChildViewById(rootView, id);
      if (dialogMsg == null) {
        break missingId;
      }

      id = ViewIds.dialog_title;
      T17TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // main is the root itself, obtained by cast instead of lookup, so it is never reported
      // missing. A non-RelativeLayout root throws ClassCastException here.
      RelativeLayout main = (RelativeLayout) rootView;

      id = ViewIds.main_dialog;
      ThemeDialogBackground mainDialog = ViewBindings.findChildViewById(rootView, id);
      if (mainDialog == null) {
        break missingId;
      }

      id = ViewIds.month_ticket_detail;
      T17TextView monthTicketDetail = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketDetail == null) {
        break missingId;
      }

      // Reached only after all five child lookups succeed.
      return new DialogFragmentForMonthtickeFeedbackBinding((RelativeLayout) rootView, btnOk,
          dialogMsg, dialogTitle, main, mainDialog, monthTicketDetail);
    }
    // The numeric ID is turned into its resource name so the thrown message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
