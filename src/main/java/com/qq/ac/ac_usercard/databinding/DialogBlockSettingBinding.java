/*
 * Binds the views of the dialog_block_setting layout to typed fields. inflate creates the tree and
 * passes it to bind, which finds six required views below the root. bind also exposes the root
 * itself as main, so main and getRoot() return the same RelativeLayout. A missing view stops
 * construction with a NullPointerException naming its id.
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

import com.qq.ac.android.view.themeview.ThemeLinearLayoutClick;

import app.resource4.LayoutIds;
import app.resource4.ViewIds;

/**
 * A view binding for {@link app.resource4.LayoutIds#dialog_block_setting}.
 */
public final class DialogBlockSettingBinding implements ViewBinding {
  /**
   * Same object as main: bind casts the passed root to RelativeLayout for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeLinearLayoutClick linBlock;

  @NonNull
  public final ThemeLinearLayoutClick linCancel;

  @NonNull
  public final ThemeLinearLayoutClick linHeadBox;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final LinearLayout mainDialog;

  @NonNull
  public final TextView msgBlock;

  @NonNull
  public final TextView msgHeadBox;

  private DialogBlockSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ThemeLinearLayoutClick linBlock, @NonNull ThemeLinearLayoutClick linCancel,
      @NonNull ThemeLinearLayoutClick linHeadBox, @NonNull RelativeLayout main,
      @NonNull LinearLayout mainDialog, @NonNull TextView msgBlock,
      @NonNull TextView msgHeadBox) {
    this.rootView = rootView;
    this.linBlock = linBlock;
    this.linCancel = linCancel;
    this.linHeadBox = linHeadBox;
    this.main = main;
    this.mainDialog = mainDialog;
    this.msgBlock = msgBlock;
    this.msgHeadBox = msgHeadBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlockSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlockSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds.dialog_block_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlockSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id at the view that was
    // missing for the code after the block.
    missingId: {
      id = ViewIds.lin_block;
      ThemeLinearLayoutClick linBlock = ViewBindings.findChildViewById(rootView, id);
      if (linBlock == null) {
        break missingId;
      }

      id = ViewIds.lin_cancel;
      ThemeLinearLayoutClick linCancel = ViewBindings.findChildViewById(rootView, id);
      if (linCancel == null) {
        break missingId;
      }

      id = ViewIds.lin_head_box;
      ThemeLinearLayoutClick linHeadBox = ViewBindings.findChildViewById(rootView, id);
      if (linHeadBox == null) {
        break missingId;
      }

      // main is not searched for; it is the root itself, so it cannot be missing. A root that is
      // not a RelativeLayout throws ClassCastException at this cast.
      RelativeLayout main = (RelativeLayout) rootView;

      id = ViewIds.main_dialog;
      LinearLayout mainDialog = ViewBindings.findChildViewById(rootView, id);
      if (mainDialog == null) {
        break missingId;
      }

      id = ViewIds.msg_block;
      TextView msgBlock = ViewBindings.findChildViewById(rootView, id);
      if (msgBlock == null) {
        break missingId;
      }

      id = ViewIds.msg_head_box;
      TextView msgHeadBox = ViewBindings.findChildViewById(rootView, id);
      if (msgHeadBox == null) {
        break missingId;
      }

      return new DialogBlockSettingBinding((RelativeLayout) rootView, linBlock, linCancel,
          linHeadBox, main, mainDialog, msgBlock, msgHeadBox);
    }
    // Example: with msg_block absent, the three lin_* views and main_dialog are found and id is
    // left at ViewIds.msg_block. The message then names that resource, and msg_head_box is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
