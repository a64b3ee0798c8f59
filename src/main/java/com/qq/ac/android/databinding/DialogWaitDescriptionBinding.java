/*
 * Inflates the layout resource dialog_wait_description and keeps direct references to eleven of
 * its descendant views plus its RelativeLayout root, so callers never repeat findViewById. Control
 * runs from the one-argument inflate into the three-argument inflate and then into bind, which
 * resolves every view before it calls the private constructor. bind can also be called on its own
 * with a view inflated elsewhere. A binding is never returned partly filled: either every field is
 * set to a non-null view or bind throws. Instances hold no state beyond these final references.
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

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.ThemeDialogBackground;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class DialogWaitDescriptionBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; it is the same object as main.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final T15TextView desFirst;

  @NonNull
  public final T15TextView desForth;

  @NonNull
  public final T15TextView desSecond;

  @NonNull
  public final T15TextView desThird;

  @NonNull
  public final T17TextView knowBtn;

  @NonNull
  public final RelativeLayout layoutSecond;

  @NonNull
  public final RelativeLayout layoutThird;

  /**
   * Not found by an id lookup: bind casts the root to RelativeLayout and stores it here, so main
   * and getRoot() are one object.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ThemeDialogBackground mainDialog;

  @NonNull
  public final ThemeTextView pointForth;

  @NonNull
  public final ThemeTextView pointSecond;

  @NonNull
  public final ThemeTextView pointThird;

  /**
   * Private, so bind is the only caller, and it calls this only after every reference has been
   * checked non-null.
   */
  private DialogWaitDescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull T15TextView desFirst, @NonNull T15TextView desForth, @NonNull T15TextView desSecond,
      @NonNull T15TextView desThird, @NonNull T17TextView knowBtn,
      @NonNull RelativeLayout layoutSecond, @NonNull RelativeLayout layoutThird,
      @NonNull RelativeLayout main, @NonNull ThemeDialogBackground mainDialog,
      @NonNull ThemeTextView pointForth, @NonNull ThemeTextView pointSecond,
      @NonNull ThemeTextView pointThird) {
    this.rootView = rootView;
    this.desFirst = desFirst;
    this.desForth = desForth;
    this.desSecond = desSecond;
    this.desThird = desThird;
    this.knowBtn = knowBtn;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.main = main;
    this.mainDialog = mainDialog;
    this.pointForth = pointForth;
    this.pointSecond = pointSecond;
    this.pointThird = pointThird;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWaitDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is always inflated with attachToRoot false and added to parent by hand afterwards;
   * passing parent still lets the inflater build layout params for it. When attachToParent is
   * true, parent must be non-null, or the addView call throws a NullPointerException.
   */
  @NonNull
  public static DialogWaitDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.dialog_wait_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaitDescriptionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the search.
    int id;
    // This is a labelled block. Any failed lookup breaks out to the throw below with id still
    // holding the id that failed, and falling through to the return means every lookup succeeded.
    // Lookups run in alphabetical order of id names, not screen order, so with both know_btn and
    // point_third absent the exception names know_btn.
    missingId: {
      id = ViewIds.des_first;
      T15TextView desFirst = ViewBindings.findChildViewById(rootView, id);
      if (desFirst == null) {
        break missingId;
      }

      id = ViewIds.des_forth;
      T15TextView desForth = ViewBindings.findChildViewById(rootView, id);
      if (desForth == null) {
        break missingId;
      }

      id = ViewIds.des_second;
      T15TextView desSecond = ViewBindings.findChildViewById(rootView, id);
      if (desSecond == null) {
        break missingId;
      }

      id = ViewIds.des_third;
      T15TextView desThird = ViewBindings.findChildViewById(rootView, id);
      if (desThird == null) {
        break missingId;
      }

      id = ViewIds.know_btn;
      T17TextView knowBtn = ViewBindings.findChildViewById(rootView, id);
      if (knowBtn == null) {
        break missingId;
      }

      id = ViewIds.layout_second;
      RelativeLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = ViewIds.layout_third;
      RelativeLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when every
      // child exists. It sits between the layout_third and main_dialog lookups, so an absent child
      // checked earlier is reported first.
      RelativeLayout main = (RelativeLayout) rootView;

      id = ViewIds.main_dialog;
      ThemeDialogBackground mainDialog = ViewBindings.findChildViewById(rootView, id);
      if (mainDialog == null) {
        break missingId;
      }

      id = ViewIds.point_forth;
      ThemeTextView pointForth = ViewBindings.findChildViewById(rootView, id);
      if (pointForth == null) {
        break missingId;
      }

      id = ViewIds.point_second;
      ThemeTextView pointSecond = ViewBindings.findChildViewById(rootView, id);
      if (pointSecond == null) {
        break missingId;
      }

      id = ViewIds.point_third;
      ThemeTextView pointThird = ViewBindings.findChildViewById(rootView, id);
      if (pointThird == null) {
        break missingId;
      }

      return new DialogWaitDescriptionBinding((RelativeLayout) rootView, desFirst, desForth,
          desSecond, desThird, knowBtn, layoutSecond, layoutThird, main, mainDialog, pointForth,
          pointSecond, pointThird);
    }
    // getResourceName turns the numeric id into a "package:id/name" string, so the message reads,
    // for example, "Missing required view with ID: <package>:id/des_third".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
