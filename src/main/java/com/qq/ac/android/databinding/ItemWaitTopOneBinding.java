/*
 * Binds the item_wait_top_one layout, whose root is a RelativeLayout, to a title, a horizontal
 * button container, and a task button with its text. inflate creates the layout and passes the
 * root to bind. bind finds the four children by id in order, stopping at the first one missing,
 * and builds the binding only when all are present.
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
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class ItemWaitTopOneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeRelativeLayout btnTask;

  @NonNull
  public final T13TextView textTask;

  @NonNull
  public final LinearLayout topBtnContainer;

  @NonNull
  public final ThemeTextView topTitle;

  private ItemWaitTopOneBinding(@NonNull RelativeLayout rootView,
      @NonNull ThemeRelativeLayout btnTask, @NonNull T13TextView textTask,
      @NonNull LinearLayout topBtnContainer, @NonNull ThemeTextView topTitle) {
    this.rootView = rootView;
    this.btnTask = btnTask;
    this.textTask = textTask;
    this.topBtnContainer = topBtnContainer;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaitTopOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaitTopOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView below is the sole attach, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.item_wait_top_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaitTopOneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // break exits this block to the error path below, skipping the constructor, with id left at
    // the failed lookup.
    missingId: {
      id = ViewIds.btn_task;
      ThemeRelativeLayout btnTask = ViewBindings.findChildViewById(rootView, id);
      if (btnTask == null) {
        break missingId;
      }

      id = ViewIds.text_task;
      T13TextView textTask = ViewBindings.findChildViewById(rootView, id);
      if (textTask == null) {
        break missingId;
      }

      id = ViewIds.top_btn_container;
      LinearLayout topBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (topBtnContainer == null) {
        break missingId;
      }

      id = ViewIds.top_title;
      ThemeTextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      // Unlike the FrameLayout-rooted bindings, this cast expects a RelativeLayout root and throws
      // ClassCastException for any other type.
      return new ItemWaitTopOneBinding((RelativeLayout) rootView, btnTask, textTask,
          topBtnContainer, topTitle);
    }
    // For example, if btn_task and text_task are found but top_btn_container is not, id holds
    // ViewIds.top_btn_container and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
