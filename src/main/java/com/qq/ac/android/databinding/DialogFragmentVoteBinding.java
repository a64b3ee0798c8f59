/*
 * Binds the vote dialog layout: a RelativeLayout root holding title and message text views, a
 * themed dialog background, five ThemeImageViews and five RelativeLayouts. inflate builds the view
 * tree and hands it to bind. bind looks up every required child by id in a fixed order and either
 * returns a holder of all fourteen public references or throws, naming the first id it failed to
 * find. All fields are final and set once in the private constructor, so one holder always refers
 * to the views of a single tree.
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

public final class DialogFragmentVoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final T17TextView dialogMsg;

  @NonNull
  public final T17TextView dialogTitle;

  /**
   * This is the same object as rootView, exposed publicly under another name. It is the root
   * itself, not a child found by id.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ThemeDialogBackground mainDialog;

  /**
   * voteIv1 to voteIv5 and voteLayout1 to voteLayout5 are each resolved by their own id. Nothing
   * in this class ties an image to the layout with the same number.
   */
  @NonNull
  public final ThemeImageView voteIv1;

  @NonNull
  public final ThemeImageView voteIv2;

  @NonNull
  public final ThemeImageView voteIv3;

  @NonNull
  public final ThemeImageView voteIv4;

  @NonNull
  public final ThemeImageView voteIv5;

  @NonNull
  public final RelativeLayout voteLayout1;

  @NonNull
  public final RelativeLayout voteLayout2;

  @NonNull
  public final RelativeLayout voteLayout3;

  @NonNull
  public final RelativeLayout voteLayout4;

  @NonNull
  public final RelativeLayout voteLayout5;

  private DialogFragmentVoteBinding(@NonNull RelativeLayout rootView,
      @NonNull T17TextView dialogMsg, @NonNull T17TextView dialogTitle,
      @NonNull RelativeLayout main, @NonNull ThemeDialogBackground mainDialog,
      @NonNull ThemeImageView voteIv1, @NonNull ThemeImageView voteIv2,
      @NonNull ThemeImageView voteIv3, @NonNull ThemeImageView voteIv4,
      @NonNull ThemeImageView voteIv5, @NonNull RelativeLayout voteLayout1,
      @NonNull RelativeLayout voteLayout2, @NonNull RelativeLayout voteLayout3,
      @NonNull RelativeLayout voteLayout4, @NonNull RelativeLayout voteLayout5) {
    this.rootView = rootView;
    this.dialogMsg = dialogMsg;
    this.dialogTitle = dialogTitle;
    this.main = main;
    this.mainDialog = mainDialog;
    this.voteIv1 = voteIv1;
    this.voteIv2 = voteIv2;
    this.voteIv3 = voteIv3;
    this.voteIv4 = voteIv4;
    this.voteIv5 = voteIv5;
    this.voteLayout1 = voteLayout1;
    this.voteLayout2 = voteLayout2;
    this.voteLayout3 = voteLayout3;
    this.voteLayout4 = voteLayout4;
    this.voteLayout5 = voteLayout5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentVoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is always false. When
    // attachToParent is true, the view is added by hand, so parent must then be non-null.
    View root = inflater.inflate(LayoutRes2.dialog_fragment_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentVoteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the written order and stop at the first null. For example, if vote_iv3 and
    // vote_layout5 are both absent, the break happens at vote_iv3, the later ids are never
    // searched, and the message names only vote_iv3.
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

      // main needs no lookup because it is the root cast to RelativeLayout. A root of any other
      // type throws ClassCastException here, after both text views have already been found.
      RelativeLayout main = (RelativeLayout) rootView;

      id = ViewIds.main_dialog;
      // findChildViewById is generic, so the cast to ThemeDialogBackground happens at this
      // assignment. A view with the right id but the wrong class throws ClassCastException instead
      // of taking the missing-id path.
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

      id = ViewIds.vote_iv4;
      ThemeImageView voteIv4 = ViewBindings.findChildViewById(rootView, id);
      if (voteIv4 == null) {
        break missingId;
      }

      id = ViewIds.vote_iv5;
      ThemeImageView voteIv5 = ViewBindings.findChildViewById(rootView, id);
      if (voteIv5 == null) {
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

      id = ViewIds.vote_layout4;
      RelativeLayout voteLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (voteLayout4 == null) {
        break missingId;
      }

      id = ViewIds.vote_layout5;
      RelativeLayout voteLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (voteLayout5 == null) {
        break missingId;
      }

      // rootView reaches the constructor twice, once as the private root and once as main, so
      // getRoot() and main return the same view.
      return new DialogFragmentVoteBinding((RelativeLayout) rootView, dialogMsg, dialogTitle, main,
          mainDialog, voteIv1, voteIv2, voteIv3, voteIv4, voteIv5, voteLayout1, voteLayout2,
          voteLayout3, voteLayout4, voteLayout5);
    }
    // This point is reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message, and it throws Resources.NotFoundException itself if
    // the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
