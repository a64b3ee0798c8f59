/*
 * Maps the read-ticket-stop dialog layout onto ten typed fields for callers. Eight are children
 * found by id, including theme buttons and sized text views. main is the RelativeLayout root.
 * loading is a PageDialogLoadingIndicatorBinding built around the child with that id. inflate
 * creates the view tree and calls bind. bind resolves the children in alphabetical field order and
 * either returns a fully populated binding or throws, naming the first missing id.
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
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class DialogReadticketstopBinding implements ViewBinding {
  /**
   * Exposed through getRoot. It is the same object bind also stores in main.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final ThemeImageView heizi;

  /**
   * A nested binding, not a view. bind creates it from the child view whose id is loading.
   */
  @NonNull
  public final PageDialogLoadingIndicatorBinding loading;

  /**
   * The root view itself, so bind casts it instead of searching for it by id.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ThemeRelativeLayout mainDialog;

  @NonNull
  public final T17TextView msg1;

  @NonNull
  public final T15TextView msg2;

  @NonNull
  public final ThemeButton2 out;

  @NonNull
  public final ThemeButton2 update;

  @NonNull
  public final T13TextView updateMsg;

  /**
   * Only bind calls this, passing the root twice and the nested loading binding in place of its
   * raw view.
   */
  private DialogReadticketstopBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnLayout, @NonNull ThemeImageView heizi,
      @NonNull PageDialogLoadingIndicatorBinding loading, @NonNull RelativeLayout main,
      @NonNull ThemeRelativeLayout mainDialog, @NonNull T17TextView msg1, @NonNull T15TextView msg2,
      @NonNull ThemeButton2 out, @NonNull ThemeButton2 update, @NonNull T13TextView updateMsg) {
    this.rootView = rootView;
    this.btnLayout = btnLayout;
    this.heizi = heizi;
    this.loading = loading;
    this.main = main;
    this.mainDialog = mainDialog;
    this.msg1 = msg1;
    this.msg2 = msg2;
    this.out = out;
    this.update = update;
    this.updateMsg = updateMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadticketstopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container-derived layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadticketstopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout's own root. The explicit addView
    // below does the attaching when it is asked for.
    View root = inflater.inflate(LayoutRes2.dialog_readticketstop, parent, false);
    // This branch calls addView on the parent, so it needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadticketstopBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Order checked: btn_layout, heizi, loading, then the root cast, then main_dialog, msg1, msg2,
    // out, update and update_msg. The first null in this order ends the block.
    missingId: {
      id = ViewIds.btn_layout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = ViewIds.heizi;
      ThemeImageView heizi = ViewBindings.findChildViewById(rootView, id);
      if (heizi == null) {
        break missingId;
      }

      id = ViewIds.loading;
      // Fetched as a plain View, because only the nested binding built from it is stored.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      PageDialogLoadingIndicatorBinding binding_loading = PageDialogLoadingIndicatorBinding.bind(loading);

      // id still names loading at this point. A root of the wrong type fails here with
      // ClassCastException, not with the missing-view exception.
      RelativeLayout main = (RelativeLayout) rootView;

      id = ViewIds.main_dialog;
      ThemeRelativeLayout mainDialog = ViewBindings.findChildViewById(rootView, id);
      if (mainDialog == null) {
        break missingId;
      }

      id = ViewIds.msg1;
      T17TextView msg1 = ViewBindings.findChildViewById(rootView, id);
      if (msg1 == null) {
        break missingId;
      }

      id = ViewIds.msg2;
      T15TextView msg2 = ViewBindings.findChildViewById(rootView, id);
      if (msg2 == null) {
        break missingId;
      }

      id = ViewIds.out;
      ThemeButton2 out = ViewBindings.findChildViewById(rootView, id);
      if (out == null) {
        break missingId;
      }

      id = ViewIds.update;
      ThemeButton2 update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      id = ViewIds.update_msg;
      T13TextView updateMsg = ViewBindings.findChildViewById(rootView, id);
      if (updateMsg == null) {
        break missingId;
      }

      // Every lookup passed to reach this line, so all fields of the returned binding are
      // non-null.
      return new DialogReadticketstopBinding((RelativeLayout) rootView, btnLayout, heizi,
          binding_loading, main, mainDialog, msg1, msg2, out, update, updateMsg);
    }
    // The numeric id is resolved to its resource name. If update and update_msg are both missing,
    // for example, the message names update, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
