/*
 * Binds the dialog_new_user_signin_layout layout, whose root is a FrameLayout, to five typed child
 * fields. inflate builds the tree and always goes through bind. bind finds each child by id and
 * throws with the child's resource name at the first one missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;

public final class DialogNewUserSigninLayoutBinding implements ViewBinding {
@NonNull
private final FrameLayout rootView;

/**
 * Kept as plain View, so any view class works for btn_close.
 */
@NonNull
public final View btnClose;

@NonNull
public final TextView btnSign;

/**
 * Only the reference is bound; this binding sets no adapter or layout manager on it.
 */
@NonNull
public final RecyclerView rvSignInList;

@NonNull
public final TextView tvTime;

@NonNull
public final TextView tvTitle;

private DialogNewUserSigninLayoutBinding(@NonNull FrameLayout rootView, @NonNull View btnClose,
    @NonNull TextView btnSign, @NonNull RecyclerView rvSignInList, @NonNull TextView tvTime,
    @NonNull TextView tvTitle) {
  this.rootView = rootView;
  this.btnClose = btnClose;
  this.btnSign = btnSign;
  this.rvSignInList = rvSignInList;
  this.tvTime = tvTime;
  this.tvTitle = tvTitle;
}

/**
 * 返回根布局
 */
@Override
@NonNull
public FrameLayout getRoot() {
  return rootView;
}

/**
 * 视图绑定初始化
 */
@NonNull
public static DialogNewUserSigninLayoutBinding inflate(@NonNull LayoutInflater inflater) {
  // Inflates with no parent and stays detached, so the caller adds getRoot to a container itself.
  return inflate(inflater, null, false);
}

/**
 * 视图绑定初始化
 */
@NonNull
public static DialogNewUserSigninLayoutBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(AppResources.LayoutIds.dialog_new_user_signin_layout, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * 视图绑定初始化
 */
@NonNull
public static DialogNewUserSigninLayoutBinding bind(@NonNull View rootView) {
  // After a full success, id holds tv_title's id and goes unused; it matters only when a lookup
  // breaks out.
  int id;
  missingId: {
    id = AppResources.id.btn_close;
    View btnClose = rootView.findViewById(id);
    if (btnClose == null) {
      break missingId;
    }

    id = AppResources.id.btn_sign;
    TextView btnSign = (TextView) rootView.findViewById(id);
    if (btnSign == null) {
      break missingId;
    }

    id = AppResources.id.rv_sign_in_list;
    RecyclerView rvSignInList = (RecyclerView) rootView.findViewById(id);
    if (rvSignInList == null) {
      break missingId;
    }

    id = AppResources.id.tv_time;
    TextView tvTime = (TextView) rootView.findViewById(id);
    if (tvTime == null) {
      break missingId;
    }

    id = AppResources.id.tv_title;
    TextView tvTitle = (TextView) rootView.findViewById(id);
    if (tvTitle == null) {
      break missingId;
    }

    // The root cast comes last; a root that is not a FrameLayout throws ClassCastException here.
    return new DialogNewUserSigninLayoutBinding((FrameLayout) rootView, btnClose, btnSign,
        rvSignInList, tvTime, tvTitle);
  }
  String missingId = rootView.getResources().getResourceName(id);
  // Thrown as NullPointerException, so a handler catching that type also catches a layout that
  // lacks a required view.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
