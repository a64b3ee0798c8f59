/*
 * Binds the item_comic_detail_operation layout, whose root RelativeLayout wraps an included
 * operation bar. bind locates the included view and delegates to ViewOperationBarBinding.bind to
 * get a nested binding for its children. It stores that nested binding alongside the root.
 * Inflation follows the same path as the other item bindings: inflate, optionally attach, then
 * bind.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ItemComicDetailOperationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewOperationBarBinding layoutOperation;

  /**
   * Same object as rootView; bind assigns the root to both fields.
   */
  @NonNull
  public final RelativeLayout viewOperateBar;

  private ItemComicDetailOperationBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewOperationBarBinding layoutOperation, @NonNull RelativeLayout viewOperateBar) {
    this.rootView = rootView;
    this.layoutOperation = layoutOperation;
    this.viewOperateBar = viewOperateBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicDetailOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicDetailOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_comic_detail_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicDetailOperationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.layout_operation;
      View layoutOperation = ViewBindings.findChildViewById(rootView, id);
      if (layoutOperation == null) {
        break missingId;
      }
      // Any exception thrown inside the nested bind propagates out of this method before this
      // binding is built.
      ViewOperationBarBinding binding_layoutOperation = ViewOperationBarBinding.bind(layoutOperation);

      RelativeLayout viewOperateBar = (RelativeLayout) rootView;

      return new ItemComicDetailOperationBinding((RelativeLayout) rootView, binding_layoutOperation,
          viewOperateBar);
    }
    // Reached only when the included bar itself is absent, so id still holds layout_operation
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
