/*
 * Binds the views of the dialog_channel_window layout to typed final fields, so callers reach them
 * without their own id lookups. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind finds each required child by id, in a fixed order, and builds the
 * instance only when all of them exist. bind can also be called directly on a tree inflated
 * elsewhere. An absent child ends bind with a NullPointerException that names that child's id.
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
import com.qq.ac.android.view.FixViewPager;
import com.qq.ac.android.view.themeview.ThemeImageView;

public final class DialogChannelWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cancel;

  @NonNull
  public final ThemeImageView ivChoose;

  @NonNull
  public final RelativeLayout linChoose;

  /**
   * This is the same object as rootView, because bind casts the root instead of looking it up, so
   * main and getRoot() return one view.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout mainDialog;

  @NonNull
  public final FixViewPager viewpager;

  /**
   * The constructor is private so that instances come only from bind, after every argument has
   * been checked non-null.
   */
  private DialogChannelWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cancel, @NonNull ThemeImageView ivChoose,
      @NonNull RelativeLayout linChoose, @NonNull RelativeLayout main,
      @NonNull RelativeLayout mainDialog, @NonNull FixViewPager viewpager) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ivChoose = ivChoose;
    this.linChoose = linChoose;
    this.main = main;
    this.mainDialog = mainDialog;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChannelWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChannelWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters without attaching the root; attaching
    // happens next and only on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.dialog_channel_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChannelWindowBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.cancel;
      RelativeLayout cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = ViewIds.iv_choose;
      ThemeImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = ViewIds.lin_choose;
      RelativeLayout linChoose = ViewBindings.findChildViewById(rootView, id);
      if (linChoose == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root cannot be found that way and
      // is taken directly. A root that is not a RelativeLayout fails this cast with
      // ClassCastException.
      RelativeLayout main = (RelativeLayout) rootView;

      id = ViewIds.main_dialog;
      RelativeLayout mainDialog = ViewBindings.findChildViewById(rootView, id);
      if (mainDialog == null) {
        break missingId;
      }

      id = ViewIds.viewpager;
      FixViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new DialogChannelWindowBinding((RelativeLayout) rootView, cancel, ivChoose,
          linChoose, main, mainDialog, viewpager);
    }
    // This line is reached only through a break, with id still holding the failed lookup. For
    // example, if linChoose is null, id is ViewIds.lin_choose and the message carries that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
