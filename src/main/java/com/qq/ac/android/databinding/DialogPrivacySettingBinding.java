/*
 * Binds the dialog_privacy_setting layout to fourteen public fields: thirteen children found by
 * id, plus main, which is the RelativeLayout root itself. The thirteen are three ThemeImageView,
 * five ThemeLinearLayoutClick, the main_dialog LinearLayout and four T15TextView. inflate passes
 * the tree to bind, which checks ids in a fixed order, stops at the first one missing and throws
 * with its resource name. Every reference is final, so a binding always points into the tree it
 * was built from, and a newly inflated tree needs a new binding.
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

import com.qq.ac.android.AppResources;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLinearLayoutClick;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class DialogPrivacySettingBinding implements ViewBinding {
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

/**
 * Of the five ThemeLinearLayoutClick fields, only linTwo has no matching msg field; none of its
 * children are bound here, so reach them with findViewById on linTwo.
 */
@NonNull
public final ThemeLinearLayoutClick linTwo;

/**
 * The root itself, cast in bind; it is the same object getRoot returns.
 */
@NonNull
public final RelativeLayout main;

@NonNull
public final LinearLayout mainDialog;

@NonNull
public final T15TextView msgBg;

@NonNull
public final T15TextView msgHeadBox;

@NonNull
public final T15TextView msgOne;

@NonNull
public final T15TextView msgSuperTopic;

private DialogPrivacySettingBinding(@NonNull RelativeLayout rootView, @NonNull ThemeImageView ivBg,
    @NonNull ThemeImageView ivOne, @NonNull ThemeImageView ivSuperTopic,
    @NonNull ThemeLinearLayoutClick linBg, @NonNull ThemeLinearLayoutClick linHeadBox,
    @NonNull ThemeLinearLayoutClick linOne, @NonNull ThemeLinearLayoutClick linSuperTopic,
    @NonNull ThemeLinearLayoutClick linTwo, @NonNull RelativeLayout main,
    @NonNull LinearLayout mainDialog, @NonNull T15TextView msgBg,
    @NonNull T15TextView msgHeadBox, @NonNull T15TextView msgOne,
    @NonNull T15TextView msgSuperTopic) {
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

/**
 * 返回根布局
 */
@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

/**
 * 视图绑定初始化
 */
@NonNull
public static DialogPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
  // Inflates detached, with no parent and no parent-derived layout params.
  return inflate(inflater, null, false);
}

/**
 * 视图绑定初始化
 */
@NonNull
public static DialogPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // When attachToParent is true, parent must be non-null, since addView is called on it.
  View root = inflater.inflate(AppResources.LayoutIds.dialog_privacy_setting, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * 视图绑定初始化
 */
@NonNull
public static DialogPrivacySettingBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    // Lookups run in field order, and the first failure ends the block: a layout missing both
    // iv_bg and msg_one reports only iv_bg.
    id = AppResources.id.iv_bg;
    ThemeImageView ivBg = (ThemeImageView) rootView.findViewById(id);
    if (ivBg == null) {
      break missingId;
    }

    id = AppResources.id.iv_one;
    ThemeImageView ivOne = (ThemeImageView) rootView.findViewById(id);
    if (ivOne == null) {
      break missingId;
    }

    id = AppResources.id.iv_super_topic;
    ThemeImageView ivSuperTopic = (ThemeImageView) rootView.findViewById(id);
    if (ivSuperTopic == null) {
      break missingId;
    }

    id = AppResources.id.lin_bg;
    ThemeLinearLayoutClick linBg = (ThemeLinearLayoutClick) rootView.findViewById(id);
    if (linBg == null) {
      break missingId;
    }

    id = AppResources.id.lin_head_box;
    ThemeLinearLayoutClick linHeadBox = (ThemeLinearLayoutClick) rootView.findViewById(id);
    if (linHeadBox == null) {
      break missingId;
    }

    id = AppResources.id.lin_one;
    ThemeLinearLayoutClick linOne = (ThemeLinearLayoutClick) rootView.findViewById(id);
    if (linOne == null) {
      break missingId;
    }

    id = AppResources.id.lin_super_topic;
    ThemeLinearLayoutClick linSuperTopic = (ThemeLinearLayoutClick) rootView.findViewById(id);
    if (linSuperTopic == null) {
      break missingId;
    }

    id = AppResources.id.lin_two;
    ThemeLinearLayoutClick linTwo = (ThemeLinearLayoutClick) rootView.findViewById(id);
    if (linTwo == null) {
      break missingId;
    }

    // The cast sits between lookups, so a wrong root type throws ClassCastException before
    // main_dialog and the msg views are checked.
    RelativeLayout main = (RelativeLayout) rootView;

    id = AppResources.id.main_dialog;
    LinearLayout mainDialog = (LinearLayout) rootView.findViewById(id);
    if (mainDialog == null) {
      break missingId;
    }

    id = AppResources.id.msg_bg;
    T15TextView msgBg = (T15TextView) rootView.findViewById(id);
    if (msgBg == null) {
      break missingId;
    }

    id = AppResources.id.msg_head_box;
    T15TextView msgHeadBox = (T15TextView) rootView.findViewById(id);
    if (msgHeadBox == null) {
      break missingId;
    }

    id = AppResources.id.msg_one;
    T15TextView msgOne = (T15TextView) rootView.findViewById(id);
    if (msgOne == null) {
      break missingId;
    }

    id = AppResources.id.msg_super_topic;
    T15TextView msgSuperTopic = (T15TextView) rootView.findViewById(id);
    if (msgSuperTopic == null) {
      break missingId;
    }

    // Many arguments share a type, so swapping two ThemeLinearLayoutClick or two T15TextView
    // arguments would still compile but bind the wrong views; keep this order matched to the
    // constructor's parameters.
    return new DialogPrivacySettingBinding(main, ivBg, ivOne, ivSuperTopic, linBg, linHeadBox,
        linOne, linSuperTopic, linTwo, main, mainDialog, msgBg, msgHeadBox, msgOne,
        msgSuperTopic);
  }
  String missingId = rootView.getResources().getResourceName(id);
  // concat joins the fixed prefix and the resource name; for example, a missing msg_super_topic
  // gives the prefix followed by that id's package-qualified name.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
