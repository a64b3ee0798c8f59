/*
 * Binds the views of the dialog_fragment_storage layout, a RelativeLayout root holding a title, a
 * background view and three included storage items. bind checks each required child in a fixed
 * order. It hands each include to DialogFragmentStorageItemBinding.bind, which in turn requires
 * its own three children, and then builds the binding. A missing view at either level throws, so a
 * returned instance has every field and every nested field set.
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
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class DialogFragmentStorageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final T17TextView dialogTitle;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ThemeDialogBackground mainDialog;

  /**
   * Each storage field wraps one include, giving typed access to that item's freeSpacePercent,
   * path and storageSpace views.
   */
  @NonNull
  public final DialogFragmentStorageItemBinding storageSpaceOne;

  @NonNull
  public final DialogFragmentStorageItemBinding storageSpaceThree;

  @NonNull
  public final DialogFragmentStorageItemBinding storageSpaceTwo;

  private DialogFragmentStorageBinding(@NonNull RelativeLayout rootView,
      @NonNull T17TextView dialogTitle, @NonNull RelativeLayout main,
      @NonNull ThemeDialogBackground mainDialog,
      @NonNull DialogFragmentStorageItemBinding storageSpaceOne,
      @NonNull DialogFragmentStorageItemBinding storageSpaceThree,
      @NonNull DialogFragmentStorageItemBinding storageSpaceTwo) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.main = main;
    this.mainDialog = mainDialog;
    this.storageSpaceOne = storageSpaceOne;
    this.storageSpaceThree = storageSpaceThree;
    this.storageSpaceTwo = storageSpaceTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's root, and a given parent still shapes its
    // layout params. attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(LayoutRes2.dialog_fragment_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentStorageBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the first view not found.
    // Lookups run in the order one, three, two; if both storage_space_three and storage_space_two
    // are missing, the message names storage_space_three.
    missingId: {
      id = ViewIds.dialog_title;
      T17TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so it cannot be missing. A root of another type
      // throws ClassCastException.
      RelativeLayout main = (RelativeLayout) rootView;

      id = ViewIds.main_dialog;
      ThemeDialogBackground mainDialog = ViewBindings.findChildViewById(rootView, id);
      if (mainDialog == null) {
        break missingId;
      }

      id = ViewIds.storage_space_one;
      View storageSpaceOne = ViewBindings.findChildViewById(rootView, id);
      if (storageSpaceOne == null) {
        break missingId;
      }
      // Nested bind throws if free_space_percent, path or storage_space is absent inside this
      // include. That exception carries the inner ID, not storage_space_one.
      DialogFragmentStorageItemBinding binding_storageSpaceOne = DialogFragmentStorageItemBinding.bind(storageSpaceOne);

      id = ViewIds.storage_space_three;
      View storageSpaceThree = ViewBindings.findChildViewById(rootView, id);
      if (storageSpaceThree == null) {
        break missingId;
      }
      DialogFragmentStorageItemBinding binding_storageSpaceThree = DialogFragmentStorageItemBinding.bind(storageSpaceThree);

      id = ViewIds.storage_space_two;
      View storageSpaceTwo = ViewBindings.findChildViewById(rootView, id);
      if (storageSpaceTwo == null) {
        break missingId;
      }
      DialogFragmentStorageItemBinding binding_storageSpaceTwo = DialogFragmentStorageItemBinding.bind(storageSpaceTwo);

      // Reached only when all three includes were found and bound.
      return new DialogFragmentStorageBinding((RelativeLayout) rootView, dialogTitle, main,
          mainDialog, binding_storageSpaceOne, binding_storageSpaceThree, binding_storageSpaceTwo);
    }
    // The failing numeric ID is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
