/*
 * Binds the actionbar_message_header layout, with a ThemeRelativeLayout root, to a bottom line, a
 * back container, an all-read text and a title text. The inflate overloads inflate the layout,
 * optionally attach it, then call bind. bind resolves the four ids in order and throws, naming the
 * first missing one.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T16TextView;
import com.qq.ac.android.view.uistandard.text.T18TextView;

public final class ActionbarMessageHeaderBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot and typed as ThemeRelativeLayout.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeLine bottomLine;

  @NonNull
  public final LinearLayout btnActionbarBack;

  @NonNull
  public final T16TextView tvActionbarAllread;

  @NonNull
  public final T18TextView tvActionbarTitle;

  private ActionbarMessageHeaderBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeLine bottomLine, @NonNull LinearLayout btnActionbarBack,
      @NonNull T16TextView tvActionbarAllread, @NonNull T18TextView tvActionbarTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnActionbarBack = btnActionbarBack;
    this.tvActionbarAllread = tvActionbarAllread;
    this.tvActionbarTitle = tvActionbarTitle;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarMessageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarMessageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does so afterwards, so a null parent with attachToParent
    // true fails there.
    View root = inflater.inflate(LayoutRes2.actionbar_message_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarMessageHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks is bottom line, back, all-read, title; the first null ends the block with id
    // identifying it.
    missingId: {
      id = ViewIds.bottom_line;
      ThemeLine bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_back;
      LinearLayout btnActionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarBack == null) {
        break missingId;
      }

      // tv_actionbar_allread is a T16TextView while the title below is a T18TextView; both casts
      // are implied by the variable types.
      id = ViewIds.tv_actionbar_allread;
      T16TextView tvActionbarAllread = ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarAllread == null) {
        break missingId;
      }

      id = ViewIds.tv_actionbar_title;
      T18TextView tvActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      // Reached only when all four views exist; the cast needs the layout root to be a
      // ThemeRelativeLayout.
      return new ActionbarMessageHeaderBinding((ThemeRelativeLayout) rootView, bottomLine,
          btnActionbarBack, tvActionbarAllread, tvActionbarTitle);
    }
    // Example: if bottom_line is missing, the exception names it and none of the other three ids
    // are looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
