/*
 * Bundles the root and four required child views of LayoutRes2.activity_personal_info_apply into
 * one object. Both inflate overloads build the view tree and pass its root to bind. bind fetches
 * each child by id and calls the private constructor only when all four were found. A returned
 * instance therefore holds every view, and a missing child ends in an exception rather than a
 * partly filled binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.widget.ComicToolBar;

public final class ActivityPersonalInfoApplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * 下一步
   * */
  @NonNull
  public final TextView btnNext;

  /**
   * 工具条
   * */
  @NonNull
  public final ComicToolBar comicToolBar;

  /**
   * 输入框
   * */
  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView tvError;

  /**
   * Private, so bind is the only caller, and each argument has already passed its null check
   * there.
   */
  private ActivityPersonalInfoApplyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView btnNext, @NonNull ComicToolBar comicToolBar, @NonNull EditText editText,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.comicToolBar = comicToolBar;
    this.editText = editText;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInfoApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent: the root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false even when attaching, because true would make inflate return the
    // parent, and bind would then search the parent instead of this layout's root.
    View root = inflater.inflate(LayoutRes2.activity_personal_info_apply, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInfoApplyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order and overwrite id each time. If both edit_text and tv_error are
      // absent, id still holds ViewIds.edit_text at the break, so only that one is reported.
      id = ViewIds.btn_next;
      // findChildViewById searches the views below rootView and returns null for an absent id
      // instead of throwing, which is what the null check relies on.
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = ViewIds.comic_tool_bar;
      ComicToolBar comicToolBar = ViewBindings.findChildViewById(rootView, id);
      if (comicToolBar == null) {
        break missingId;
      }

      id = ViewIds.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ViewIds.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayoutCompat; any other root type throws
      // ClassCastException here, after all four children were found.
      return new ActivityPersonalInfoApplyBinding((LinearLayoutCompat) rootView, btnNext,
          comicToolBar, editText, tvError);
    }
    // Reached only through a break. The numeric id is turned into its full resource name so the
    // message points at the layout entry, for example comic_tool_bar when only btn_next was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
