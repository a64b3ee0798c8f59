/*
 * Binds a RelativeLayout-rooted layout to typed fields for two custom text views, a
 * ThemeDialogBackground and the root itself. bind looks up three ids in order and throws, naming
 * the first one that is absent. The root is taken directly rather than looked up. inflate inflates
 * the layout, may attach it to the parent and then calls bind.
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
import com.qq.ac.android.view.uistandard.text.T15TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class DialogChannelTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final T17TextView channelTip1;

  /**
   * The same object as rootView, so main and getRoot() refer to one view.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ThemeDialogBackground mainDialog;

  @NonNull
  public final T15TextView tip2;

  private DialogChannelTipsBinding(@NonNull RelativeLayout rootView,
      @NonNull T17TextView channelTip1, @NonNull RelativeLayout main,
      @NonNull ThemeDialogBackground mainDialog, @NonNull T15TextView tip2) {
    this.rootView = rootView;
    this.channelTip1 = channelTip1;
    this.main = main;
    this.mainDialog = mainDialog;
    this.tip2 = tip2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChannelTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChannelTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.dialog_channel_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChannelTipsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.channel_tip1;
      T17TextView channelTip1 = ViewBindings.findChildViewById(rootView, id);
      if (channelTip1 == null) {
        break missingId;
      }

      // The root itself fills main, so it needs no lookup or null check and can never trigger the
      // missing-id path.
      RelativeLayout main = (RelativeLayout) rootView;

      // Reached only once channel_tip1 exists; the inferred cast requires a ThemeDialogBackground
      // or a subtype.
      id = ViewIds.main_dialog;
      ThemeDialogBackground mainDialog = ViewBindings.findChildViewById(rootView, id);
      if (mainDialog == null) {
        break missingId;
      }

      id = ViewIds.tip2;
      T15TextView tip2 = ViewBindings.findChildViewById(rootView, id);
      if (tip2 == null) {
        break missingId;
      }

      // rootView is cast twice, here and for main; both casts need a RelativeLayout root and yield
      // the same reference.
      return new DialogChannelTipsBinding((RelativeLayout) rootView, channelTip1, main, mainDialog,
          tip2);
    }
    // Only channel_tip1, main_dialog or tip2 can be named here, since main is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
