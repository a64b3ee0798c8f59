/*
 * Gives typed access to the views of the dialog_channel_window_speccial layout: two images (close
 * and pic), an inner mainDialog container, and the RelativeLayout root itself as main. inflate
 * builds the tree and passes its root to bind. bind checks the three looked-up children in the
 * order close, mainDialog, pic and stops at the first one that is absent. The finished instance
 * holds fixed references and does no other work.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class DialogChannelWindowSpeccialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout mainDialog;

  @NonNull
  public final ImageView pic;

  private DialogChannelWindowSpeccialBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView close, @NonNull RelativeLayout main, @NonNull RelativeLayout mainDialog,
      @NonNull ImageView pic) {
    this.rootView = rootView;
    this.close = close;
    this.main = main;
    this.mainDialog = mainDialog;
    this.pic = pic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChannelWindowSpeccialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChannelWindowSpeccialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater returns the parent, not the inflated view, when it attaches. Inflating with
    // false and adding by hand therefore keeps root the layout's own root, which bind needs. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutRes2.dialog_channel_window_speccial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChannelWindowSpeccialBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // main is the root, not a child, so it needs no lookup or null check. If the root is not a
      // RelativeLayout, this cast throws ClassCastException before mainDialog and pic are
      // searched.
      RelativeLayout main = (RelativeLayout) rootView;

      id = ViewIds.main_dialog;
      RelativeLayout mainDialog = ViewBindings.findChildViewById(rootView, id);
      if (mainDialog == null) {
        break missingId;
      }

      id = ViewIds.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      return new DialogChannelWindowSpeccialBinding((RelativeLayout) rootView, close, main,
          mainDialog, pic);
    }
    // id still holds the value set just before the failed check, so the reported name is always
    // that of the first absent child, even when later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
