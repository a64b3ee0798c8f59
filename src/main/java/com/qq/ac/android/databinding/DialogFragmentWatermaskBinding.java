/*
 * Binds the watermask dialog layout. Its RelativeLayout root holds a title and a message
 * T17TextView, a ThemeDialogBackground, and three numbered ThemeImageView and RelativeLayout pairs
 * that reuse the vote ids. The inflate methods create the tree and pass it to bind. bind resolves
 * each child by id and returns an immutable holder, or throws a NullPointerException naming the
 * first id that is absent.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeDialogBackground;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class DialogFragmentWatermaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final T17TextView dialogMsg;

  @NonNull
  public final T17TextView dialogTitle;

  /**
   * This aliases the root view itself and is not a separately found child, so it is always the
   * object getRoot() returns.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ThemeDialogBackground mainDialog;

  /**
   * The image and layout fields take the vote_iv and vote_layout ids, stopping at 3. A layout that
   * also has vote_iv4 or vote_layout5 still binds here, since those ids are never searched.
   */
  @NonNull
  public final ThemeImageView voteIv1;

  @NonNull
  public final ThemeImageView voteIv2;

  @NonNull
  public final ThemeImageView voteIv3;

  @NonNull
  public final RelativeLayout voteLayout1;

  @NonNull
  public final RelativeLayout voteLayout2;

  @NonNull
  public final RelativeLayout voteLayout3;

  private DialogFragmentWatermaskBinding(@NonNull RelativeLayout rootView,
      @NonNull T17TextView dialogMsg, @NonNull T17TextView dialogTitle,
      @NonNull RelativeLayout main, @NonNull ThemeDialogBackground mainDialog,
      @NonNull ThemeImageView voteIv1, @NonNull ThemeImageView voteIv2,
      @NonNull ThemeImageView voteIv3, @NonNull RelativeLayout voteLayout1,
      @NonNull RelativeLayout voteLayout2, @NonNull RelativeLayout voteLayout3) {
    this.rootView = rootView;
    this.dialogMsg = dialogMsg;
    this.dialogTitle = dialogTitle;
    this.main = main;
    this.mainDialog = mainDialog;
    this.voteIv1 = voteIv1;
    this.voteIv2 = voteIv2;
    this.voteIv3 = voteIv3;
    this.voteLayout1 = voteLayout1;
    this.voteLayout2 = voteLayout2;
    this.voteLayout3 = voteLayout3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentWatermaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentWatermaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent shape layout params without adding the
    // view. Adding happens below only when requested, and then parent must not be null.
    View root = inflater.inflate(LayoutRes2.dialog_fragment_watermask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentWatermaskBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so when a lookup returns null and breaks out, id still
    // holds that view's id for the error message below.
    missingId: {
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

      // The root must be a RelativeLayout, or this cast throws ClassCastException before
      // main_dialog is checked.
      RelativeLayout main = (RelativeLayout) rootView;

      id = ViewIds.main_dialog;
      ThemeDialogBackground mainDialog = ViewBindings.findChildViewById(rootView, id);
      if (mainDialog == null) {
        break missingId;
      }

      id = ViewIds.vote_iv1;
      ThemeImageView voteIv1 = ViewBindings.findChildViewById(rootView, id);
      if (voteIv1 == null) {
        break missingId;
      }

      id = ViewIds.vote_iv2;
      ThemeImageView voteIv2 = ViewBindings.findChildViewById(rootView, id);
      if (voteIv2 == null) {
        break missingId;
      }

      id = ViewIds.vote_iv3;
      ThemeImageView voteIv3 = ViewBindings.findChildViewById(rootView, id);
      if (voteIv3 == null) {
        break missingId;
      }

      id = ViewIds.vote_layout1;
      RelativeLayout voteLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (voteLayout1 == null) {
        break missingId;
      }

      id = ViewIds.vote_layout2;
      RelativeLayout voteLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (voteLayout2 == null) {
        break missingId;
      }

      id = ViewIds.vote_layout3;
      RelativeLayout voteLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (voteLayout3 == null) {
        break missingId;
      }

      // The cast repeats the one made for main, and both succeed on the same object.
      return new DialogFragmentWatermaskBinding((RelativeLayout) rootView, dialogMsg, dialogTitle,
          main, mainDialog, voteIv1, voteIv2, voteIv3, voteLayout1, voteLayout2, voteLayout3);
    }
    // The thrown message is the fixed prefix followed by the full resource name of the missing id,
    // which getResourceName looks up from the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
