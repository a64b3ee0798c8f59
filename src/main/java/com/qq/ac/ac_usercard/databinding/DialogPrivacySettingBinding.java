/*
 * Binds the views of the dialog_privacy_setting layout to typed fields. bind, reached directly or
 * through inflate, looks up thirteen required views below the root in a fixed order, from the iv_*
 * views through the lin_* views and main_dialog to the msg_* views. It exposes the root itself
 * both as main and through getRoot. Construction stops with a NullPointerException at the first id
 * not found, so a returned binding never holds null.
 */
package com.qq.ac.ac_usercard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLinearLayoutClick;

import app.resource4.LayoutIds;
import app.resource4.ViewIds;

/**
 * A view binding for {@link app.resource4.LayoutIds#dialog_privacy_setting}.
 */
public final class DialogPrivacySettingBinding implements ViewBinding {
  /**
   * Same instance as main: bind casts the passed root to RelativeLayout for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeImageView ivBg;

  @NonNull
  public final ThemeImageView ivOne;

  @NonNull
  public final ThemeImageView ivSuperTopic;

  @NonNull
  public final ThemeLinearLayoutClick linBg;

  @NonNull
  public final ThemeLinearLayoutClick linHeadBox;

  @NonNull
  public final ThemeLinearLayoutClick linOne;

  @NonNull
  public final ThemeLinearLayoutClick linSuperTopic;

  @NonNull
  public final ThemeLinearLayoutClick linTwo;

  /**
   * Not a child lookup but the root view itself, so it is present whenever bind gets past its
   * cast.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final LinearLayout mainDialog;

  @NonNull
  public final TextView msgBg;

  @NonNull
  public final TextView msgHeadBox;

  @NonNull
  public final TextView msgOne;

  @NonNull
  public final TextView msgSuperTopic;

  /**
   * Private, and bind is the only caller. bind passes the root twice, once as rootView and once as
   * main.
   */
  private DialogPrivacySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ThemeImageView ivBg, @NonNull ThemeImageView ivOne,
      @NonNull ThemeImageView ivSuperTopic, @NonNull ThemeLinearLayoutClick linBg,
      @NonNull ThemeLinearLayoutClick linHeadBox, @NonNull ThemeLinearLayoutClick linOne,
      @NonNull ThemeLinearLayoutClick linSuperTopic, @NonNull ThemeLinearLayoutClick linTwo,
      @NonNull RelativeLayout main, @NonNull LinearLayout mainDialog, @NonNull TextView msgBg,
      @NonNull TextView msgHeadBox, @NonNull TextView msgOne, @NonNull TextView msgSuperTopic) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivOne = ivOne;
    this.ivSuperTopic = ivSuperTopic;
    this.linBg = linBg;
    this.linHeadBox = linHeadBox;
    this.linOne = linOne;
    this.linSuperTopic = linSuperTopic;
    this.linTwo = linTwo;
    this.main = main;
    this.mainDialog = mainDialog;
    this.msgBg = msgBg;
    this.msgHeadBox = msgHeadBox;
    this.msgOne = msgOne;
    this.msgSuperTopic = msgSuperTopic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params are applied and the root stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added separately so the returned root is the layout's
    // own top view. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.dialog_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacySettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so whichever break fires, id names the missing
    // view for the code after the block.
    missingId: {
      id = ViewIds.iv_bg;
      ThemeImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = ViewIds.iv_one;
      ThemeImageView ivOne = ViewBindings.findChildViewById(rootView, id);
      if (ivOne == null) {
        break missingId;
      }

      id = ViewIds.iv_super_topic;
      ThemeImageView ivSuperTopic = ViewBindings.findChildViewById(rootView, id);
      if (ivSuperTopic == null) {
        break missingId;
      }

      id = ViewIds.lin_bg;
      ThemeLinearLayoutClick linBg = ViewBindings.findChildViewById(rootView, id);
      if (linBg == null) {
        break missingId;
      }

      id = ViewIds.lin_head_box;
      ThemeLinearLayoutClick linHeadBox = ViewBindings.findChildViewById(rootView, id);
      if (linHeadBox == null) {
        break missingId;
      }

      id = ViewIds.lin_one;
      ThemeLinearLayoutClick linOne = ViewBindings.findChildViewById(rootView, id);
      if (linOne == null) {
        break missingId;
      }

      id = ViewIds.lin_super_topic;
      ThemeLinearLayoutClick linSuperTopic = ViewBindings.findChildViewById(rootView, id);
      if (linSuperTopic == null) {
        break missingId;
      }

      id = ViewIds.lin_two;
      ThemeLinearLayoutClick linTwo = ViewBindings.findChildViewById(rootView, id);
      if (linTwo == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so no id is recorded for it. A root
      // that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout main = (RelativeLayout) rootView;

      id = ViewIds.main_dialog;
      LinearLayout mainDialog = ViewBindings.findChildViewById(rootView, id);
      if (mainDialog == null) {
        break missingId;
      }

      id = ViewIds.msg_bg;
      TextView msgBg = ViewBindings.findChildViewById(rootView, id);
      if (msgBg == null) {
        break missingId;
      }

      id = ViewIds.msg_head_box;
      TextView msgHeadBox = ViewBindings.findChildViewById(rootView, id);
      if (msgHeadBox == null) {
        break missingId;
      }

      id = ViewIds.msg_one;
      TextView msgOne = ViewBindings.findChildViewById(rootView, id);
      if (msgOne == null) {
        break missingId;
      }

      id = ViewIds.msg_super_topic;
      TextView msgSuperTopic = ViewBindings.findChildViewById(rootView, id);
      if (msgSuperTopic == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view.
      return new DialogPrivacySettingBinding((RelativeLayout) rootView, ivBg, ivOne, ivSuperTopic,
          linBg, linHeadBox, linOne, linSuperTopic, linTwo, main, mainDialog, msgBg, msgHeadBox,
          msgOne, msgSuperTopic);
    }
    // Example: if lin_two is missing, the seven lookups before it succeed and id is left at
    // ViewIds.lin_two. main_dialog and the msg_* views are never searched, and the message appends
    // lin_two's full resource name to "Missing required view with ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
