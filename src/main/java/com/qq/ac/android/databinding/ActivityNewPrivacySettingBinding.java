/*
 * Binds the activity_new_privacy_setting layout, a LinearLayoutCompat root with an included action
 * bar under layout_actionbar and a RecyclerView under rv_item_list. inflate builds the tree and
 * passes its root to bind. bind wraps the action bar in ActionbarOnlyBtnBackBinding, then looks up
 * the list, and throws a NullPointerException naming the first id not found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

/**
 * This class contains references to the views in a layout file, allowing for direct access
 * to them without the need to repeatedly call {@code findViewById}.
 */
@SuppressWarnings("UnnecessaryInitCause")
public final class ActivityNewPrivacySettingBinding implements ViewBinding {
  /**
   * A nested binding that wraps the included action bar view, not that view itself.
   */
  @NonNull
  public final ActionbarOnlyBtnBackBinding layoutActionbar;

  @NonNull
  public final RecyclerView rvItemList;

  @SuppressWarnings("NullableProblems")
  @NonNull
  private final LinearLayoutCompat rootView;

  private ActivityNewPrivacySettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ActionbarOnlyBtnBackBinding layoutActionbar, @NonNull RecyclerView rvItemList) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.rvItemList = rvItemList;
  }

  @SuppressWarnings("NullableProblems")
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater shape layout params without attaching the root.
    // When attachToParent is true, the step below needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.activity_new_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static ActivityNewPrivacySettingBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = ViewIds.layout_actionbar;
      // Kept as a plain View because only ActionbarOnlyBtnBackBinding.bind needs it. The list
      // lookup runs only after that call returns.
      View layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }
      ActionbarOnlyBtnBackBinding binding_layoutActionbar = ActionbarOnlyBtnBackBinding.bind(layoutActionbar);

      id = ViewIds.rv_item_list;
      RecyclerView rvItemList = ViewBindings.findChildViewById(rootView, id);
      if (rvItemList == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new ActivityNewPrivacySettingBinding((LinearLayoutCompat) rootView,
          binding_layoutActionbar, rvItemList);
    }
    // id holds the failing lookup. For example, it is ViewIds.rv_item_list when the action bar is
    // present but the list is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
