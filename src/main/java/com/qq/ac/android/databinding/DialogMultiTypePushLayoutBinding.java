/*
 * Holds typed references to the views of the dialog_multi_type_push_layout layout, whose root is a
 * FrameLayout. Both inflate methods end in bind, which finds seven children by id in a fixed order
 * and passes them to the private constructor. The item_select_all child is not kept as a view:
 * bind wraps it in an ItemDialogPushSettingLayoutBinding, and callers reach that child's views
 * through the nested binding. If any lookup returns null, bind throws a NullPointerException
 * naming the missing resource.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public final class DialogMultiTypePushLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 banner;

  @NonNull
  public final ImageButton btnClose;

  /**
   * A binding, not a view, built from the child found under item_select_all; the child view itself
   * is reachable through itemSelectAll.getRoot().
   */
  @NonNull
  public final ItemDialogPushSettingLayoutBinding itemSelectAll;

  @NonNull
  public final RecyclerView rvItemList;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToOpenPush;

  @NonNull
  public final TextView tvToSeeMoreSetting;

  private DialogMultiTypePushLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager2 banner, @NonNull ImageButton btnClose,
      @NonNull ItemDialogPushSettingLayoutBinding itemSelectAll,
      @NonNull RecyclerView rvItemList, @NonNull TextView tvTitle, @NonNull TextView tvToOpenPush,
      @NonNull TextView tvToSeeMoreSetting) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnClose = btnClose;
    this.itemSelectAll = itemSelectAll;
    this.rvItemList = rvItemList;
    this.tvTitle = tvTitle;
    this.tvToOpenPush = tvToOpenPush;
    this.tvToSeeMoreSetting = tvToSeeMoreSetting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMultiTypePushLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMultiTypePushLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToParent false gives the root layout params for parent. The
    // manual addView below runs only when requested, and parent must then be non-null.
    View root = inflater.inflate(LayoutRes2.dialog_multi_type_push_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMultiTypePushLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.banner;
      ViewPager2 banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = ViewIds.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.item_select_all;
      // Fetched as a plain View so that any view type with this id passes the null check; the view
      // is then handed to ItemDialogPushSettingLayoutBinding.bind.
      View itemSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectAll == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is built even if a later view
      // such as rv_item_list turns out to be missing and the outer bind then throws.
      ItemDialogPushSettingLayoutBinding binditemSelectAll = ItemDialogPushSettingLayoutBinding.bind(itemSelectAll);

      id = ViewIds.rv_item_list;
      RecyclerView rvItemList = ViewBindings.findChildViewById(rootView, id);
      if (rvItemList == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_to_open_push;
      TextView tvToOpenPush = ViewBindings.findChildViewById(rootView, id);
      if (tvToOpenPush == null) {
        break missingId;
      }

      id = ViewIds.tv_to_see_more_setting;
      TextView tvToSeeMoreSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvToSeeMoreSetting == null) {
        break missingId;
      }

      return new DialogMultiTypePushLayoutBinding((FrameLayout) rootView, banner, btnClose,
          binditemSelectAll, rvItemList, tvTitle, tvToOpenPush, tvToSeeMoreSetting);
    }
    // For example, if banner, btn_close and item_select_all are found but rv_item_list is not, id
    // is ViewIds.rv_item_list here and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
