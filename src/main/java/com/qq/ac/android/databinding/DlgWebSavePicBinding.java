/*
 * Wraps the save-picture dialog layout: inflate builds the view tree from
 * LayoutRes2.dlg_web_save_pic and hands its root to bind. bind looks up six required child views
 * by id and stores them, with the RelativeLayout root, in final fields. Callers read the public
 * fields to reach the cancel, save and share rows and the two text views. Instances come only from
 * bind, so every field of a built binding is non-null; a missing child ends in a
 * NullPointerException instead.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeLinearLayoutClick;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class DlgWebSavePicBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the passed view to RelativeLayout, so a layout with any
   * other root type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeLinearLayoutClick linCancel;

  @NonNull
  public final ThemeLinearLayoutClick linSave;

  @NonNull
  public final ThemeLinearLayoutClick linShare;

  @NonNull
  public final LinearLayout mainDialog;

  @NonNull
  public final T15TextView msgSave;

  @NonNull
  public final T15TextView msgShare;

  private DlgWebSavePicBinding(@NonNull RelativeLayout rootView,
      @NonNull ThemeLinearLayoutClick linCancel, @NonNull ThemeLinearLayoutClick linSave,
      @NonNull ThemeLinearLayoutClick linShare, @NonNull LinearLayout mainDialog,
      @NonNull T15TextView msgSave, @NonNull T15TextView msgShare) {
    this.rootView = rootView;
    this.linCancel = linCancel;
    this.linSave = linSave;
    this.linShare = linShare;
    this.mainDialog = mainDialog;
    this.msgSave = msgSave;
    this.msgShare = msgShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgWebSavePicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgWebSavePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left false here and done by addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes2.dlg_web_save_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgWebSavePicBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order. If both lin_save and msg_share are absent, id is left at
      // lin_save and only that one is reported.
      id = ViewIds.lin_cancel;
      ThemeLinearLayoutClick linCancel = ViewBindings.findChildViewById(rootView, id);
      if (linCancel == null) {
        break missingId;
      }

      id = ViewIds.lin_save;
      ThemeLinearLayoutClick linSave = ViewBindings.findChildViewById(rootView, id);
      if (linSave == null) {
        break missingId;
      }

      id = ViewIds.lin_share;
      ThemeLinearLayoutClick linShare = ViewBindings.findChildViewById(rootView, id);
      if (linShare == null) {
        break missingId;
      }

      id = ViewIds.main_dialog;
      LinearLayout mainDialog = ViewBindings.findChildViewById(rootView, id);
      if (mainDialog == null) {
        break missingId;
      }

      id = ViewIds.msg_save;
      T15TextView msgSave = ViewBindings.findChildViewById(rootView, id);
      if (msgSave == null) {
        break missingId;
      }

      id = ViewIds.msg_share;
      T15TextView msgShare = ViewBindings.findChildViewById(rootView, id);
      if (msgShare == null) {
        break missingId;
      }

      return new DlgWebSavePicBinding((RelativeLayout) rootView, linCancel, linSave, linShare,
          mainDialog, msgSave, msgShare);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
