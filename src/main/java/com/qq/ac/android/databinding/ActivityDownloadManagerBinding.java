/*
 * Gives typed, non-null access to the views of the activity_download_manager layout, whose root is
 * a ThemeRelativeLayout. Both inflate overloads build the view tree and hand its root to bind.
 * bind looks up nineteen child views by id in a fixed order and passes them, with the root, to the
 * private constructor. bind either returns a binding with every field set or throws at the first
 * id it cannot find, so no partly filled instance ever exists. Callers then read the public final
 * fields, and use getRoot for the tree itself.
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
import com.qq.ac.android.view.themeview.ThemeActionBar;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T17TextView;

/**
 * Instances come only from bind because the constructor is private, so each one reflects exactly
 * one view tree, and its fields are final and never reassigned.
 */
public final class ActivityDownloadManagerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ThemeRelativeLayout.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  /**
   * Each public field is the view found under the root by the snake_case id of the same name, and
   * bind guarantees that none of them is null.
   */
  @NonNull
  public final ThemeActionBar actionbarContainer;

  @NonNull
  public final LinearLayout btnActionbarBack;

  @NonNull
  public final RelativeLayout btnLayout;

  @NonNull
  public final RelativeLayout deleteContainer;

  @NonNull
  public final ThemeIcon deleteImg;

  @NonNull
  public final T17TextView deleteText;

  @NonNull
  public final ThemeRelativeLayout editContainer;

  @NonNull
  public final ListView listview;

  @NonNull
  public final ThemeLine midDivider1;

  @NonNull
  public final LinearLayout operaContainer;

  @NonNull
  public final RelativeLayout operateAllContainer;

  @NonNull
  public final ThemeImageView operateIcon;

  @NonNull
  public final T17TextView operationAll;

  @NonNull
  public final RelativeLayout secendbarContainer;

  @NonNull
  public final RelativeLayout selectContainer;

  @NonNull
  public final ThemeIcon selectImg;

  @NonNull
  public final T17TextView selectText;

  @NonNull
  public final ThemeIcon tvActionbarEdit;

  @NonNull
  public final T17TextView tvActionbarTitle;

  /**
   * Only stores its arguments; all null checks happen in bind, its only caller.
   */
  private ActivityDownloadManagerBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeActionBar actionbarContainer, @NonNull LinearLayout btnActionbarBack,
      @NonNull RelativeLayout btnLayout, @NonNull RelativeLayout deleteContainer,
      @NonNull ThemeIcon deleteImg, @NonNull T17TextView deleteText,
      @NonNull ThemeRelativeLayout editContainer, @NonNull ListView listview,
      @NonNull ThemeLine midDivider1, @NonNull LinearLayout operaContainer,
      @NonNull RelativeLayout operateAllContainer, @NonNull ThemeImageView operateIcon,
      @NonNull T17TextView operationAll, @NonNull RelativeLayout secendbarContainer,
      @NonNull RelativeLayout selectContainer, @NonNull ThemeIcon selectImg,
      @NonNull T17TextView selectText, @NonNull ThemeIcon tvActionbarEdit,
      @NonNull T17TextView tvActionbarTitle) {
    this.rootView = rootView;
    this.actionbarContainer = actionbarContainer;
    this.btnActionbarBack = btnActionbarBack;
    this.btnLayout = btnLayout;
    this.deleteContainer = deleteContainer;
    this.deleteImg = deleteImg;
    this.deleteText = deleteText;
    this.editContainer = editContainer;
    this.listview = listview;
    this.midDivider1 = midDivider1;
    this.operaContainer = operaContainer;
    this.operateAllContainer = operateAllContainer;
    this.operateIcon = operateIcon;
    this.operationAll = operationAll;
    this.secendbarContainer = secendbarContainer;
    this.selectContainer = selectContainer;
    this.selectImg = selectImg;
    this.selectText = selectText;
    this.tvActionbarEdit = tvActionbarEdit;
    this.tvActionbarTitle = tvActionbarTitle;
  }

  /**
   * Returns the same root that bind received, already cast to ThemeRelativeLayout.
   */
  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not resolved against a container, and the
   * view is left detached.
   */
  @NonNull
  public static ActivityDownloadManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because inflating with attach set returns the
    // parent rather than the layout root, and bind must receive the layout root; parent here only
    // supplies layout params.
    View root = inflater.inflate(LayoutRes2.activity_download_manager, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ThemeRelativeLayout holding all nineteen ids, whether it was
   * just inflated or already exists; a root of another class fails the cast in the return
   * statement with a ClassCastException.
   */
  @NonNull
  public static ActivityDownloadManagerBinding bind(@NonNull View rootView) {
    // Leaving the block keeps the id of the first missing view for the error message.
    int id;
    // Lookups stop at the first null: if actionbar_container and btn_actionbar_back are found but
    // btn_layout is not, id still holds ViewIds.btn_layout when the break leaves the block, and no
    // later id is checked.
    missingId: {
      id = ViewIds.actionbar_container;
      // findChildViewById searches the children of rootView, not rootView itself, and its generic
      // result is cast to the declared type on assignment, so a view of the wrong class at this id
      // throws a ClassCastException.
      ThemeActionBar actionbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionbarContainer == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_back;
      LinearLayout btnActionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarBack == null) {
        break missingId;
      }

      id = ViewIds.btn_layout;
      RelativeLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = ViewIds.delete_container;
      RelativeLayout deleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteContainer == null) {
        break missingId;
      }

      id = ViewIds.delete_img;
      ThemeIcon deleteImg = ViewBindings.findChildViewById(rootView, id);
      if (deleteImg == null) {
        break missingId;
      }

      id = ViewIds.delete_text;
      T17TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = ViewIds.edit_container;
      ThemeRelativeLayout editContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = ViewIds.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = ViewIds.mid_divider1;
      ThemeLine midDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (midDivider1 == null) {
        break missingId;
      }

      id = ViewIds.opera_container;
      LinearLayout operaContainer = ViewBindings.findChildViewById(rootView, id);
      if (operaContainer == null) {
        break missingId;
      }

      id = ViewIds.operate_all_container;
      RelativeLayout operateAllContainer = ViewBindings.findChildViewById(rootView, id);
      if (operateAllContainer == null) {
        break missingId;
      }

      id = ViewIds.operate_icon;
      ThemeImageView operateIcon = ViewBindings.findChildViewById(rootView, id);
      if (operateIcon == null) {
        break missingId;
      }

      id = ViewIds.operation_all;
      T17TextView operationAll = ViewBindings.findChildViewById(rootView, id);
      if (operationAll == null) {
        break missingId;
      }

      id = ViewIds.secendbar_container;
      RelativeLayout secendbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (secendbarContainer == null) {
        break missingId;
      }

      id = ViewIds.select_container;
      RelativeLayout selectContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectContainer == null) {
        break missingId;
      }

      id = ViewIds.select_img;
      ThemeIcon selectImg = ViewBindings.findChildViewById(rootView, id);
      if (selectImg == null) {
        break missingId;
      }

      id = ViewIds.select_text;
      T17TextView selectText = ViewBindings.findChildViewById(rootView, id);
      if (selectText == null) {
        break missingId;
      }

      id = ViewIds.tv_actionbar_edit;
      ThemeIcon tvActionbarEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarEdit == null) {
        break missingId;
      }

      id = ViewIds.tv_actionbar_title;
      T17TextView tvActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded.
      return new ActivityDownloadManagerBinding((ThemeRelativeLayout) rootView, actionbarContainer,
          btnActionbarBack, btnLayout, deleteContainer, deleteImg, deleteText, editContainer,
          listview, midDivider1, operaContainer, operateAllContainer, operateIcon, operationAll,
          secendbarContainer, selectContainer, selectImg, selectText, tvActionbarEdit,
          tvActionbarTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message for
    // the example above ends in id/btn_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and of both inflate
    // methods that return its result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
