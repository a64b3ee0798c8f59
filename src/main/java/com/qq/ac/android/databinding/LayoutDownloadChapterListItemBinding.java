/*
 * Binds a row layout made of three included item views, each wrapped in its own
 * ItemDownloadChapterSelectBinding. inflate builds a detached LinearLayout root and optionally
 * attaches it to a parent. bind then finds each included view by ID and hands it to the nested
 * binding before searching for the next.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutDownloadChapterListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemDownloadChapterSelectBinding itemFirst;

  @NonNull
  public final ItemDownloadChapterSelectBinding itemSecond;

  @NonNull
  public final ItemDownloadChapterSelectBinding itemThird;

  private LayoutDownloadChapterListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ItemDownloadChapterSelectBinding itemFirst,
      @NonNull ItemDownloadChapterSelectBinding itemSecond,
      @NonNull ItemDownloadChapterSelectBinding itemThird) {
    this.rootView = rootView;
    this.itemFirst = itemFirst;
    this.itemSecond = itemSecond;
    this.itemThird = itemThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDownloadChapterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDownloadChapterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; whether to attach is decided on
    // the next lines.
    View root = inflater.inflate(LayoutRes2.layout_download_chapter_list_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDownloadChapterListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.item_first;
      View itemFirst = ViewBindings.findChildViewById(rootView, id);
      if (itemFirst == null) {
        break missingId;
      }
      // The nested bind runs as soon as the view is found. If it throws, this method exits before
      // item_second or item_third is searched.
      ItemDownloadChapterSelectBinding binding_itemFirst = ItemDownloadChapterSelectBinding.bind(itemFirst);

      id = ViewIds.item_second;
      View itemSecond = ViewBindings.findChildViewById(rootView, id);
      if (itemSecond == null) {
        break missingId;
      }
      ItemDownloadChapterSelectBinding binding_itemSecond = ItemDownloadChapterSelectBinding.bind(itemSecond);

      id = ViewIds.item_third;
      View itemThird = ViewBindings.findChildViewById(rootView, id);
      if (itemThird == null) {
        break missingId;
      }
      ItemDownloadChapterSelectBinding binding_itemThird = ItemDownloadChapterSelectBinding.bind(itemThird);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutDownloadChapterListItemBinding((LinearLayout) rootView, binding_itemFirst,
          binding_itemSecond, binding_itemThird);
    }
    // Only a missing item_first, item_second or item_third reaches this point, with id set to that
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
