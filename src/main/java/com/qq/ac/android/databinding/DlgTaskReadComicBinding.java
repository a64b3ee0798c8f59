/*
 * Inflates the layout resource dlg_task_read_comic and binds six descendant views: three whose ids
 * start with btn, two title text views and a ThemeDialogBackground. The RelativeLayout root is
 * kept both as the private root and as main. Each inflate overload ends in bind, which checks
 * every id before it calls the private constructor, so a returned binding never holds a null
 * reference.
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
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class DlgTaskReadComicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final T13TextView btnNotRead;

  @NonNull
  public final T15TextView btnRead;

  @NonNull
  public final T15TextView btnSwitch;

  @NonNull
  public final T15TextView comicTitle;

  @NonNull
  public final T17TextView dialogTitle;

  /**
   * This is the same object as getRoot(); bind casts the root instead of looking up a child.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ThemeDialogBackground mainDialog;

  private DlgTaskReadComicBinding(@NonNull RelativeLayout rootView, @NonNull T13TextView btnNotRead,
      @NonNull T15TextView btnRead, @NonNull T15TextView btnSwitch,
      @NonNull T15TextView comicTitle, @NonNull T17TextView dialogTitle,
      @NonNull RelativeLayout main, @NonNull ThemeDialogBackground mainDialog) {
    this.rootView = rootView;
    this.btnNotRead = btnNotRead;
    this.btnRead = btnRead;
    this.btnSwitch = btnSwitch;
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
  public static DlgTaskReadComicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated detached from parent and added afterwards only if attachToParent is true,
   * which then requires a non-null parent.
   */
  @NonNull
  public static DlgTaskReadComicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.dlg_task_read_comic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgTaskReadComicBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the search.
    int id;
    // The lookups run btn_not_read, btn_read, btn_switch, comic_title, dialog_title, main_dialog,
    // and the first one to return null ends the block. For example, with comic_title and
    // main_dialog both absent, id is left holding comic_title and the message names it.
    missingId: {
      id = ViewIds.btn_not_read;
      T13TextView btnNotRead = ViewBindings.findChildViewById(rootView, id);
      if (btnNotRead == null) {
        break missingId;
      }

      id = ViewIds.btn_read;
      T15TextView btnRead = ViewBindings.findChildViewById(rootView, id);
      if (btnRead == null) {
        break missingId;
      }

      id = ViewIds.btn_switch;
      T15TextView btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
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

      // The cast throws ClassCastException for a root that is not a RelativeLayout. Because it
      // follows the dialog_title lookup, an earlier absent child is reported first.
      RelativeLayout main = (RelativeLayout) rootView;

      id = ViewIds.main_dialog;
      ThemeDialogBackground mainDialog = ViewBindings.findChildViewById(rootView, id);
      if (mainDialog == null) {
        break missingId;
      }

      return new DlgTaskReadComicBinding((RelativeLayout) rootView, btnNotRead, btnRead, btnSwitch,
          comicTitle, dialogTitle, main, mainDialog);
    }
    // getResourceName converts the failed id into its "package:id/name" form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
