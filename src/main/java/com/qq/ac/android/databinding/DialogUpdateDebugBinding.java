/*
 * Binds the dialog_update_debug layout into typed fields. Two of them are DebugItemViews, three
 * are EditTexts, one is a TextView and two are RelativeLayouts. The inflate overloads build the
 * hierarchy and pass its root to bind, which looks up each child by id and throws for the first
 * one it cannot find. The field main is not looked up: it is the root view itself, cast to
 * RelativeLayout, so main and getRoot() return the same object.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.activity.debug.DebugItemView;

public final class DialogUpdateDebugBinding implements ViewBinding {
  /**
   * Same object as main, because bind passes the root cast to RelativeLayout into both constructor
   * parameters.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DebugItemView channelTimeGap;

  /**
   * Holds the root itself rather than a child. It is filled by a cast in bind, not by a lookup, so
   * it can never be the view reported as missing.
   */
  @NonNull
  public final RelativeLayout main;

  /**
   * A RelativeLayout found among the root's children, distinct from main, which is the root.
   */
  @NonNull
  public final RelativeLayout mainDialog;

  @NonNull
  public final EditText remoteVersionEdittext;

  @NonNull
  public final TextView updateBtn;

  @NonNull
  public final DebugItemView updateItem;

  @NonNull
  public final EditText updateTimeGap;

  @NonNull
  public final EditText updateVersionEdittext;

  /**
   * Private, so every instance is produced by bind with all eight views present.
   */
  private DialogUpdateDebugBinding(@NonNull RelativeLayout rootView,
      @NonNull DebugItemView channelTimeGap, @NonNull RelativeLayout main,
      @NonNull RelativeLayout mainDialog, @NonNull EditText remoteVersionEdittext,
      @NonNull TextView updateBtn, @NonNull DebugItemView updateItem,
      @NonNull EditText updateTimeGap, @NonNull EditText updateVersionEdittext) {
    this.rootView = rootView;
    this.channelTimeGap = channelTimeGap;
    this.main = main;
    this.mainDialog = mainDialog;
    this.remoteVersionEdittext = remoteVersionEdittext;
    this.updateBtn = updateBtn;
    this.updateItem = updateItem;
    this.updateTimeGap = updateTimeGap;
    this.updateVersionEdittext = updateVersionEdittext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  /**
   * With a parent, inflation uses it only for the root's layout params. Attaching happens through
   * addView afterwards, so attachToParent true with a null parent throws a NullPointerException.
   */
  @NonNull
  public static DialogUpdateDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.dialog_update_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Seven children are looked up in order, with main taken directly from the root. Example: if
   * channel_time_gap exists but update_btn does not, the exception names update_btn and the three
   * views after it are never searched.
   */
  @NonNull
  public static DialogUpdateDebugBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.channel_time_gap;
      DebugItemView channelTimeGap = ViewBindings.findChildViewById(rootView, id);
      if (channelTimeGap == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups, so a root that is not a
      // RelativeLayout throws a ClassCastException even if later views are missing.
      RelativeLayout main = (RelativeLayout) rootView;

      id = ViewIds.main_dialog;
      RelativeLayout mainDialog = ViewBindings.findChildViewById(rootView, id);
      if (mainDialog == null) {
        break missingId;
      }

      id = ViewIds.remote_version_edittext;
      EditText remoteVersionEdittext = ViewBindings.findChildViewById(rootView, id);
      if (remoteVersionEdittext == null) {
        break missingId;
      }

      id = ViewIds.update_btn;
      TextView updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      id = ViewIds.update_item;
      DebugItemView updateItem = ViewBindings.findChildViewById(rootView, id);
      if (updateItem == null) {
        break missingId;
      }

      id = ViewIds.update_time_gap;
      EditText updateTimeGap = ViewBindings.findChildViewById(rootView, id);
      if (updateTimeGap == null) {
        break missingId;
      }

      id = ViewIds.update_version_edittext;
      EditText updateVersionEdittext = ViewBindings.findChildViewById(rootView, id);
      if (updateVersionEdittext == null) {
        break missingId;
      }

      // The root goes in twice, once as rootView and once as main, so both fields refer to the
      // same RelativeLayout.
      return new DialogUpdateDebugBinding((RelativeLayout) rootView, channelTimeGap, main,
          mainDialog, remoteVersionEdittext, updateBtn, updateItem, updateTimeGap,
          updateVersionEdittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
