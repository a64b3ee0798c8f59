/*
 * Inflates the layout resource dlg_task_share and binds four descendant views, a button text view,
 * two title text views and a ThemeDialogBackground, plus the RelativeLayout root, also exposed as
 * main. Both inflate overloads lead to bind, which checks every id before it calls the private
 * constructor, so a returned binding has no null field.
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
import com.qq.ac.android.view.uistandard.text.T15TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class DlgTaskShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final T15TextView btn;

  @NonNull
  public final T15TextView comicTitle;

  @NonNull
  public final T17TextView dialogTitle;

  /**
   * This is the root view itself, cast in bind, not a child found by id.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ThemeDialogBackground mainDialog;

  private DlgTaskShareBinding(@NonNull RelativeLayout rootView, @NonNull T15TextView btn,
      @NonNull T15TextView comicTitle, @NonNull T17TextView dialogTitle,
      @NonNull RelativeLayout main, @NonNull ThemeDialogBackground mainDialog) {
    this.rootView = rootView;
    this.btn = btn;
    this.comicTitle = comicTitle;
    this.dialogTitle = dialogTitle;
    this.main = main;
    this.mainDialog = mainDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgTaskShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated with attachToRoot false and added to parent only when attachToParent is
   * true; parent must then be non-null.
   */
  @NonNull
  public static DlgTaskShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.dlg_task_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgTaskShareBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the search.
    int id;
    // The order is btn, comic_title, dialog_title, main_dialog. A failed lookup breaks out with id
    // still set to that id, so the exception names the first absent view in this order.
    missingId: {
      id = ViewIds.btn;
      T15TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = ViewIds.comic_title;
      T15TextView comicTitle = ViewBindings.findChildViewById(rootView, id);
      if (comicTitle == null) {
        break missingId;
      }

      id = ViewIds.dialog_title;
      T17TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout; it runs after the
      // dialog_title lookup and before main_dialog.
      RelativeLayout main = (RelativeLayout) rootView;

      id = ViewIds.main_dialog;
      ThemeDialogBackground mainDialog = ViewBindings.findChildViewById(rootView, id);
      if (mainDialog == null) {
        break missingId;
      }

      return new DlgTaskShareBinding((RelativeLayout) rootView, btn, comicTitle, dialogTitle, main,
          mainDialog);
    }
    // The resource name has the "package:id/name" form, so the message shows which id was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
