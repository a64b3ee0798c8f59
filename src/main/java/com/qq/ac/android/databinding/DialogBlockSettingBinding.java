/*
 * Wraps the dialog_block_setting layout so callers reach its views through typed final fields
 * instead of repeated lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind finds each required child by id and casts it; if any child is absent, it fails at once with
 * that id's resource name. The binding holds only these references, all fixed at construction.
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
import com.qq.ac.android.view.themeview.ThemeLinearLayoutClick;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class DialogBlockSettingBinding implements ViewBinding {
/**
 * Same object as main, since bind passes the cast root for both.
 */
@NonNull
private final RelativeLayout rootView;

@NonNull
public final ThemeLinearLayoutClick linBlock;

@NonNull
public final ThemeLinearLayoutClick linCancel;

@NonNull
public final ThemeLinearLayoutClick linHeadBox;

/**
 * Not looked up by id: it is the root view itself, cast to RelativeLayout.
 */
@NonNull
public final RelativeLayout main;

@NonNull
public final LinearLayout mainDialog;

@NonNull
public final T15TextView msgBlock;

@NonNull
public final T15TextView msgHeadBox;

/**
 * Private, so instances come only from bind, which has already confirmed that every argument was
 * found.
 */
private DialogBlockSettingBinding(@NonNull RelativeLayout rootView,
    @NonNull ThemeLinearLayoutClick linBlock, @NonNull ThemeLinearLayoutClick linCancel,
    @NonNull ThemeLinearLayoutClick linHeadBox, @NonNull RelativeLayout main,
    @NonNull LinearLayout mainDialog, @NonNull T15TextView msgBlock,
    @NonNull T15TextView msgHeadBox) {
  this.rootView = rootView;
  this.linBlock = linBlock;
  this.linCancel = linCancel;
  this.linHeadBox = linHeadBox;
  this.main = main;
  this.mainDialog = mainDialog;
  this.msgBlock = msgBlock;
  this.msgHeadBox = msgHeadBox;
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
public static DialogBlockSettingBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

/**
 * 视图绑定初始化
 */
@NonNull
public static DialogBlockSettingBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing parent with attachToRoot false lets the inflater build layout params from parent
  // without adding the view. The addView below attaches it only when asked, so attachToParent true
  // needs a non-null parent.
  View root = inflater.inflate(AppResources.LayoutIds.dialog_block_setting, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * 视图绑定初始化
 */
@NonNull
public static DialogBlockSettingBinding bind(@NonNull View rootView) {
  // Set to each id before its findViewById, so after a break it names the first view that was not
  // found.
  int id;
  missingId: {
    id = AppResources.id.lin_block;
    ThemeLinearLayoutClick linBlock = (ThemeLinearLayoutClick) rootView.findViewById(id);
    if (linBlock == null) {
      break missingId;
    }

    id = AppResources.id.lin_cancel;
    ThemeLinearLayoutClick linCancel = (ThemeLinearLayoutClick) rootView.findViewById(id);
    if (linCancel == null) {
      break missingId;
    }

    id = AppResources.id.lin_head_box;
    ThemeLinearLayoutClick linHeadBox = (ThemeLinearLayoutClick) rootView.findViewById(id);
    if (linHeadBox == null) {
      break missingId;
    }

    // The root is cast, not searched; a root that is not a RelativeLayout throws
    // ClassCastException here, after the first three lookups have passed.
    RelativeLayout main = (RelativeLayout) rootView;

    id = AppResources.id.main_dialog;
    LinearLayout mainDialog = (LinearLayout) rootView.findViewById(id);
    if (mainDialog == null) {
      break missingId;
    }

    id = AppResources.id.msg_block;
    T15TextView msgBlock = (T15TextView) rootView.findViewById(id);
    if (msgBlock == null) {
      break missingId;
    }

    id = AppResources.id.msg_head_box;
    T15TextView msgHeadBox = (T15TextView) rootView.findViewById(id);
    if (msgHeadBox == null) {
      break missingId;
    }

    // main fills both the rootView and the main slot.
    return new DialogBlockSettingBinding(main, linBlock, linCancel, linHeadBox, main,
        mainDialog, msgBlock, msgHeadBox);
  }
  // Example: if lin_cancel is absent, id still holds lin_cancel's id, so the message ends with its
  // full resource name in package:id/lin_cancel form.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
