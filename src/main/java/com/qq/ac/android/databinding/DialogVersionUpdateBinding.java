/*
 * Gives typed access to the views of the version update dialog layout. Either inflate method
 * creates the view tree and passes its root to bind, or a caller can pass an already inflated root
 * to bind directly. bind looks up each child by id and throws a NullPointerException naming the
 * first id it cannot find. Otherwise it builds a holder whose final fields point into that same
 * view tree, not into copies.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class DialogVersionUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeImageView headerImg;

  /**
   * Set in bind from the root view itself, with no lookup, so main and getRoot() return the same
   * RelativeLayout object.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout mainDialog;

  @NonNull
  public final T17TextView title;

  @NonNull
  public final ThemeButton2 updateButton;

  @NonNull
  public final RelativeLayout updateButtonLayout;

  @NonNull
  public final ImageView updateCloseBtn;

  @NonNull
  public final TextView updateContent;

  @NonNull
  public final RelativeLayout updateContentLayout;

  @NonNull
  public final ThemeButton2 updateFreeCancel;

  @NonNull
  public final ThemeButton2 updateFreeDownload;

  @NonNull
  public final LinearLayout updateFreeDownloadLayout;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup has succeeded. No field can therefore be null.
   */
  private DialogVersionUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull ThemeImageView headerImg, @NonNull RelativeLayout main,
      @NonNull RelativeLayout mainDialog, @NonNull T17TextView title,
      @NonNull ThemeButton2 updateButton, @NonNull RelativeLayout updateButtonLayout,
      @NonNull ImageView updateCloseBtn, @NonNull TextView updateContent,
      @NonNull RelativeLayout updateContentLayout, @NonNull ThemeButton2 updateFreeCancel,
      @NonNull ThemeButton2 updateFreeDownload, @NonNull LinearLayout updateFreeDownloadLayout) {
    this.rootView = rootView;
    this.headerImg = headerImg;
    this.main = main;
    this.mainDialog = mainDialog;
    this.title = title;
    this.updateButton = updateButton;
    this.updateButtonLayout = updateButtonLayout;
    this.updateCloseBtn = updateCloseBtn;
    this.updateContent = updateContent;
    this.updateContentLayout = updateContentLayout;
    this.updateFreeCancel = updateFreeCancel;
    this.updateFreeDownload = updateFreeDownload;
    this.updateFreeDownloadLayout = updateFreeDownloadLayout;
  }

  /**
   * Returns the view that was handed to bind. It is the top of the tree that every other field
   * points into.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached, and no container supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, yet parent is still passed so the root receives layout
    // params suited to the parent's type. Attaching separately below means inflate returns the
    // dialog root itself, not the parent.
    View root = inflater.inflate(AppResources.layout.dialog_version_update, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVersionUpdateBinding bind(@NonNull View rootView) {
    // Finds each required child view in turn; the first one missing is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the constructor and landing on
    // the error path. At that point id still holds the id just tried, which is the missing one.
    missingId: {
      id = AppResources.id.header_img;
      ThemeImageView headerImg = rootView.findViewById(id);
      if (headerImg == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a RelativeLayout throws a
      // ClassCastException here rather than the missing-view error, and the eleven lookups that
      // follow are never tried.
      RelativeLayout main = (RelativeLayout) rootView;

      id = AppResources.id.main_dialog;
      RelativeLayout mainDialog = rootView.findViewById(id);
      if (mainDialog == null) {
        break missingId;
      }

      id = AppResources.id.title;
      T17TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = AppResources.id.update_button;
      ThemeButton2 updateButton = rootView.findViewById(id);
      if (updateButton == null) {
        break missingId;
      }

      id = AppResources.id.update_button_layout;
      RelativeLayout updateButtonLayout = rootView.findViewById(id);
      if (updateButtonLayout == null) {
        break missingId;
      }

      id = AppResources.id.update_close_btn;
      ImageView updateCloseBtn = rootView.findViewById(id);
      if (updateCloseBtn == null) {
        break missingId;
      }

      id = AppResources.id.update_content;
      TextView updateContent = rootView.findViewById(id);
      if (updateContent == null) {
        break missingId;
      }

      id = AppResources.id.update_content_layout;
      RelativeLayout updateContentLayout = rootView.findViewById(id);
      if (updateContentLayout == null) {
        break missingId;
      }

      id = AppResources.id.update_free_cancel;
      ThemeButton2 updateFreeCancel = rootView.findViewById(id);
      if (updateFreeCancel == null) {
        break missingId;
      }

      id = AppResources.id.update_free_download;
      ThemeButton2 updateFreeDownload = rootView.findViewById(id);
      if (updateFreeDownload == null) {
        break missingId;
      }

      id = AppResources.id.update_free_download_layout;
      LinearLayout updateFreeDownloadLayout = rootView.findViewById(id);
      if (updateFreeDownloadLayout == null) {
        break missingId;
      }

      // Reached only when all eleven findViewById calls returned non-null views. The root is cast
      // a second time to fill the private rootView field.
      return new DialogVersionUpdateBinding((RelativeLayout) rootView, headerImg, main, mainDialog,
          title, updateButton, updateButtonLayout, updateCloseBtn, updateContent,
          updateContentLayout, updateFreeCancel, updateFreeDownload, updateFreeDownloadLayout);
    }
    // getResourceName returns the full name in package:type/entry form. For example, if the close
    // button is absent, the message ends in ":id/update_close_btn", and the lookups after it are
    // never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
