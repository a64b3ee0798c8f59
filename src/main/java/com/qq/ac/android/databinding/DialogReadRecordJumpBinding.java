/*
 * Gives typed access to the read-record-jump dialog layout, whose root is a RelativeLayout. The
 * binding stores that root twice, as rootView and as main, alongside four children looked up by
 * id: a ThemeDialogBackground, a TextView and two T17TextViews. inflate builds the tree and calls
 * bind, which throws on the first missing child.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeDialogBackground;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class DialogReadRecordJumpBinding implements ViewBinding {
  /**
   * Same object as main. getRoot returns this one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the layout root itself, not a child. bind takes it by cast rather than by an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ThemeDialogBackground mainDialog;

  @NonNull
  public final TextView msg;

  @NonNull
  public final T17TextView no;

  @NonNull
  public final T17TextView yes;

  /**
   * Receives the root twice, as rootView and as main, plus the four looked-up children. Only bind
   * calls it.
   */
  private DialogReadRecordJumpBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout main, @NonNull ThemeDialogBackground mainDialog,
      @NonNull TextView msg, @NonNull T17TextView no, @NonNull T17TextView yes) {
    this.rootView = rootView;
    this.main = main;
    this.mainDialog = mainDialog;
    this.msg = msg;
    this.no = no;
    this.yes = yes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadRecordJumpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadRecordJumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is left to the branch below. That
    // branch calls addView on the parent, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.dialog_read_record_jump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadRecordJumpBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException before a missing child could be reported.
    missingId: {
      RelativeLayout main = (RelativeLayout) rootView;

      // From here on, each failed lookup breaks out with id set, and the exception after the block
      // names that id.
      id = ViewIds.main_dialog;
      ThemeDialogBackground mainDialog = ViewBindings.findChildViewById(rootView, id);
      if (mainDialog == null) {
        break missingId;
      }

      id = ViewIds.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = ViewIds.no;
      T17TextView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = ViewIds.yes;
      T17TextView yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // rootView is cast a second time here. Both this argument and main therefore refer to the
      // same view.
      return new DialogReadRecordJumpBinding((RelativeLayout) rootView, main, mainDialog, msg, no,
          yes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
