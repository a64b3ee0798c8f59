/*
 * Binds a toast-style layout whose RelativeLayout root contains two ThemeButton2 buttons, an icon,
 * two message texts, a nested RelativeLayout and two plain views. bind resolves eight children by
 * id in declaration order, stops at the first one that is absent and throws an exception naming
 * it. The root itself fills the ninth field. Inflation always happens without attaching, with
 * optional attachment afterwards, and every path ends in bind.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class LayoutEtoastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeButton2 bottomBtn;

  @NonNull
  public final ThemeImageView icon;

  @NonNull
  public final T15TextView msg;

  @NonNull
  public final View nightView;

  @NonNull
  public final RelativeLayout relMsg;

  @NonNull
  public final ThemeButton2 rightBtn;

  @NonNull
  public final T13TextView smallMsg;

  @NonNull
  public final View stateBarView;

  @NonNull
  public final RelativeLayout toastMain;

  private LayoutEtoastBinding(@NonNull RelativeLayout rootView, @NonNull ThemeButton2 bottomBtn,
      @NonNull ThemeImageView icon, @NonNull T15TextView msg, @NonNull View nightView,
      @NonNull RelativeLayout relMsg, @NonNull ThemeButton2 rightBtn,
      @NonNull T13TextView smallMsg, @NonNull View stateBarView,
      @NonNull RelativeLayout toastMain) {
    this.rootView = rootView;
    this.bottomBtn = bottomBtn;
    this.icon = icon;
    this.msg = msg;
    this.nightView = nightView;
    this.relMsg = relMsg;
    this.rightBtn = rightBtn;
    this.smallMsg = smallMsg;
    this.stateBarView = stateBarView;
    this.toastMain = toastMain;
  }

  @NonNull
  public static LayoutEtoastBinding bind(@NonNull View view) {
    // id is updated before each lookup so that the error path can report which child was absent.
    int id;
    missingId:
    {
      id = R.id.bottom_btn;
      ThemeButton2 bottomBtn = view.findViewById(id);
      if (bottomBtn == null) {
        break missingId;
      }

      id = R.id.icon;
      ThemeImageView icon = view.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.msg;
      T15TextView msg = view.findViewById(id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.night_view;
      // nightView and stateBarView are bound as plain View, so a view of any type with these ids
      // satisfies bind.
      View nightView = view.findViewById(id);
      if (nightView == null) {
        break missingId;
      }

      id = R.id.rel_msg;
      // relMsg is a RelativeLayout found by id beneath the root; it is a different view from
      // toastMain, which is the root.
      RelativeLayout relMsg = view.findViewById(id);
      if (relMsg == null) {
        break missingId;
      }

      id = R.id.right_btn;
      ThemeButton2 rightBtn = view.findViewById(id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.small_msg;
      T13TextView smallMsg = view.findViewById(id);
      if (smallMsg == null) {
        break missingId;
      }

      id = R.id.state_bar_view;
      View stateBarView = view.findViewById(id);
      if (stateBarView == null) {
        break missingId;
      }

      // toastMain is the root itself and is not looked up, so it and getRoot() return the same
      // RelativeLayout; the cast fails with ClassCastException for any other root type.
      RelativeLayout toastMain = (RelativeLayout) view;

      return new LayoutEtoastBinding((RelativeLayout) view, bottomBtn, icon, msg, nightView,
          relMsg, rightBtn, smallMsg, stateBarView, toastMain);
    }
    // getResourceName turns the numeric id into a readable package:type/entry string; if small_msg
    // is absent after the first six lookups succeed, its name is what the message shows.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutEtoastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEtoastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout root, which is the view bind needs; the
    // parent only contributes layout parameters.
    View view = inflater.inflate(R.layout.layout_etoast, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    // Returns the same object that is stored in toastMain.
    return rootView;
  }
}
