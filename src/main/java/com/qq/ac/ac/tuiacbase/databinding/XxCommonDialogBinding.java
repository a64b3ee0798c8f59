/*
 * Holds direct references to the views of a dialog layout whose root is a LinearLayout, so callers
 * reach each child without repeated lookups. Both inflate overloads build the view tree and hand
 * its root to bind. bind resolves every required child by id and is the only caller of the private
 * constructor. A binding therefore exists only when all thirteen children were found; otherwise
 * bind throws, naming the first id it could not find. The fields are final and set once, when the
 * binding is built.
 */
package com.qq.ac.ac.tuiacbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.color.LayoutIds;
import baseres.ViewIds;

public final class XxCommonDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it is given to LinearLayout, and getRoot
   * returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commonDialogAssistText;

  @NonNull
  public final View commonDialogButtonGap;

  @NonNull
  public final LinearLayout commonDialogButtonGroup;

  @NonNull
  public final ImageView commonDialogCloseBtn;

  @NonNull
  public final FrameLayout commonDialogContentContainer;

  @NonNull
  public final TextView commonDialogMainContent;

  @NonNull
  public final LinearLayout commonDialogMainLayout;

  @NonNull
  public final TextView commonDialogMainTitle;

  @NonNull
  public final TextView commonDialogNegativeButton;

  /**
   * Declared as AppCompatTextView, unlike the negative button, so if the view under this id is
   * only a plain TextView, bind fails with ClassCastException rather than with a missing-id error.
   */
  @NonNull
  public final AppCompatTextView commonDialogPositiveButton;

  @NonNull
  public final TextView commonDialogSecondContent;

  /**
   * Bound to a different id than commonDialogSecondContent, so the two fields always refer to
   * separate views.
   */
  @NonNull
  public final TextView commonDialogSecondaryContent;

  @NonNull
  public final ImageView commonDialogTopRightClose;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * checked for null.
   */
  private XxCommonDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commonDialogAssistText, @NonNull View commonDialogButtonGap,
      @NonNull LinearLayout commonDialogButtonGroup, @NonNull ImageView commonDialogCloseBtn,
      @NonNull FrameLayout commonDialogContentContainer,
      @NonNull TextView commonDialogMainContent, @NonNull LinearLayout commonDialogMainLayout,
      @NonNull TextView commonDialogMainTitle, @NonNull TextView commonDialogNegativeButton,
      @NonNull AppCompatTextView commonDialogPositiveButton,
      @NonNull TextView commonDialogSecondContent,
      @NonNull TextView commonDialogSecondaryContent, @NonNull ImageView commonDialogTopRightClose) {
    this.rootView = rootView;
    this.commonDialogAssistText = commonDialogAssistText;
    this.commonDialogButtonGap = commonDialogButtonGap;
    this.commonDialogButtonGroup = commonDialogButtonGroup;
    this.commonDialogCloseBtn = commonDialogCloseBtn;
    this.commonDialogContentContainer = commonDialogContentContainer;
    this.commonDialogMainContent = commonDialogMainContent;
    this.commonDialogMainLayout = commonDialogMainLayout;
    this.commonDialogMainTitle = commonDialogMainTitle;
    this.commonDialogNegativeButton = commonDialogNegativeButton;
    this.commonDialogPositiveButton = commonDialogPositiveButton;
    this.commonDialogSecondContent = commonDialogSecondContent;
    this.commonDialogSecondaryContent = commonDialogSecondaryContent;
    this.commonDialogTopRightClose = commonDialogTopRightClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XxCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root is left detached and gets no
    // layout params built by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XxCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. Given true,
    // inflate would return the parent instead of the layout's own root, which bind needs. The
    // parent, if given, still supplies layout params.
    View root = inflater.inflate(LayoutIds.xx_common_dialog, parent, false);
    // Precondition: attachToParent true needs a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XxCommonDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before the lookup, and the lookups after a break never run. Example:
    // if the assist text and button gap are found but the button group is not, id holds
    // common_dialog_button_group when control reaches the throw.
    missingId: {
      id = ViewIds.common_dialog_assist_text;
      // findChildViewById searches the root's descendants, not the root itself. Its generic result
      // is checked against the local's type on assignment, so a view of the wrong class throws
      // ClassCastException here.
      TextView commonDialogAssistText = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogAssistText == null) {
        break missingId;
      }

      id = ViewIds.common_dialog_button_gap;
      View commonDialogButtonGap = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogButtonGap == null) {
        break missingId;
      }

      id = ViewIds.common_dialog_button_group;
      LinearLayout commonDialogButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogButtonGroup == null) {
        break missingId;
      }

      id = ViewIds.common_dialog_close_btn;
      ImageView commonDialogCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogCloseBtn == null) {
        break missingId;
      }

      id = ViewIds.common_dialog_content_container;
      FrameLayout commonDialogContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogContentContainer == null) {
        break missingId;
      }

      id = ViewIds.common_dialog_main_content;
      TextView commonDialogMainContent = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogMainContent == null) {
        break missingId;
      }

      id = ViewIds.common_dialog_main_layout;
      LinearLayout commonDialogMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogMainLayout == null) {
        break missingId;
      }

      id = ViewIds.common_dialog_main_title;
      TextView commonDialogMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogMainTitle == null) {
        break missingId;
      }

      id = ViewIds.common_dialog_negative_button;
      TextView commonDialogNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogNegativeButton == null) {
        break missingId;
      }

      id = ViewIds.common_dialog_positive_button;
      AppCompatTextView commonDialogPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogPositiveButton == null) {
        break missingId;
      }

      id = ViewIds.common_dialog_second_content;
      TextView commonDialogSecondContent = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogSecondContent == null) {
        break missingId;
      }

      id = ViewIds.common_dialog_secondary_content;
      TextView commonDialogSecondaryContent = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogSecondaryContent == null) {
        break missingId;
      }

      id = ViewIds.common_dialog_top_right_close;
      ImageView commonDialogTopRightClose = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTopRightClose == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast to LinearLayout throws
      // ClassCastException if bind was given a root of another type.
      return new XxCommonDialogBinding((LinearLayout) rootView, commonDialogAssistText,
          commonDialogButtonGap, commonDialogButtonGroup, commonDialogCloseBtn,
          commonDialogContentContainer, commonDialogMainContent, commonDialogMainLayout,
          commonDialogMainTitle, commonDialogNegativeButton, commonDialogPositiveButton,
          commonDialogSecondContent, commonDialogSecondaryContent, commonDialogTopRightClose);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name, so the
    // exception message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
