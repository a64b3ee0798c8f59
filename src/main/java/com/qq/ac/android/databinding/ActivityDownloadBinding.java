/*
 * Holds typed references to the views of the activity_download layout, so callers skip repeated id
 * lookups. Either inflate overload turns the layout resource into a view tree and hands it to
 * bind. A caller can also call bind directly on a tree it already has. bind finds each required
 * child by id and only then calls the private constructor. Every field is final and set once, and
 * getRoot returns the top ThemeRelativeLayout.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.EmptyView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T16TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

/**
 * Instances come only from bind after all eight child lookups succeed, so none of the public
 * fields can be null.
 */
public final class ActivityDownloadBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, whose return type narrows ViewBinding's View to
   * ThemeRelativeLayout so callers need no cast.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final LinearLayout btnActionbarBack;

  @NonNull
  public final T16TextView btnEdit;

  @NonNull
  public final RelativeLayout editContainer;

  @NonNull
  public final ThemeIcon ivBack;

  @NonNull
  public final ListView listview;

  @NonNull
  public final EmptyView placeholderEmpty;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final T17TextView tvActionbarTitle;

  /**
   * Private because bind is the only caller, and it null-checks every argument first.
   */
  private ActivityDownloadBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull LinearLayout btnActionbarBack, @NonNull T16TextView btnEdit,
      @NonNull RelativeLayout editContainer, @NonNull ThemeIcon ivBack, @NonNull ListView listview,
      @NonNull EmptyView placeholderEmpty, @NonNull RelativeLayout titleContainer,
      @NonNull T17TextView tvActionbarTitle) {
    this.rootView = rootView;
    this.btnActionbarBack = btnActionbarBack;
    this.btnEdit = btnEdit;
    this.editContainer = editContainer;
    this.ivBack = ivBack;
    this.listview = listview;
    this.placeholderEmpty = placeholderEmpty;
    this.titleContainer = titleContainer;
    this.tvActionbarTitle = tvActionbarTitle;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets LayoutInflater build the root's
    // layout params from it. Attaching is done by hand below so that bind receives the layout's
    // own root; with attachToRoot true, inflate would return the parent instead.
    View root = inflater.inflate(LayoutRes2.activity_download, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // Lookups run in id-name order. id always holds the id just tried, so when several views are
    // absent the message names the first one in this order.
    missingId: {
      id = ViewIds.btn_actionbar_back;
      LinearLayout btnActionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarBack == null) {
        break missingId;
      }

      id = ViewIds.btn_edit;
      T16TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = ViewIds.edit_container;
      RelativeLayout editContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      ThemeIcon ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = ViewIds.placeholder_empty;
      EmptyView placeholderEmpty = ViewBindings.findChildViewById(rootView, id);
      if (placeholderEmpty == null) {
        break missingId;
      }

      id = ViewIds.title_container;
      RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = ViewIds.tv_actionbar_title;
      T17TextView tvActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ThemeRelativeLayout; any other root class fails
      // here with ClassCastException instead of the missing-view message.
      return new ActivityDownloadBinding((ThemeRelativeLayout) rootView, btnActionbarBack, btnEdit,
          editContainer, ivBack, listview, placeholderEmpty, titleContainer, tvActionbarTitle);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
