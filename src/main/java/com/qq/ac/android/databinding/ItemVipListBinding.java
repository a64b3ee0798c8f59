/*
 * Binds a three-slot list item with nine views in all under a ThemeLinearLayout root: for each
 * index 1 to 3 there is a cover image, a title text and a waitHead image. inflate builds the tree
 * from LayoutRes2.item_vip_list and passes it to bind. bind finds the views in the order of all
 * covers, then all titles, then all waitHeads, and throws on the first one absent. Fields are
 * final and set once by the private constructor.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ItemVipListBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final ThemeImageView cover1;

  @NonNull
  public final ThemeImageView cover2;

  @NonNull
  public final ThemeImageView cover3;

  @NonNull
  public final T15TextView title1;

  @NonNull
  public final T15TextView title2;

  @NonNull
  public final T15TextView title3;

  @NonNull
  public final ThemeImageView waitHead1;

  @NonNull
  public final ThemeImageView waitHead2;

  @NonNull
  public final ThemeImageView waitHead3;

  /**
   * Private; only bind constructs instances, and only once all nine views were found.
   */
  private ItemVipListBinding(@NonNull ThemeLinearLayout rootView, @NonNull ThemeImageView cover1,
      @NonNull ThemeImageView cover2, @NonNull ThemeImageView cover3, @NonNull T15TextView title1,
      @NonNull T15TextView title2, @NonNull T15TextView title3, @NonNull ThemeImageView waitHead1,
      @NonNull ThemeImageView waitHead2, @NonNull ThemeImageView waitHead3) {
    this.rootView = rootView;
    this.cover1 = cover1;
    this.cover2 = cover2;
    this.cover3 = cover3;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.waitHead1 = waitHead1;
    this.waitHead2 = waitHead2;
    this.waitHead3 = waitHead3;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind needs; attaching,
    // when requested, is done explicitly afterwards.
    View root = inflater.inflate(LayoutRes2.item_vip_list, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup reports its name.
    int id;
    // The lookup order decides which id a failure reports. If cover3 and title1 are both absent,
    // the scan stops at cover3, title1 is never searched, and the message names cover3.
    missingId: {
      id = ViewIds.cover1;
      ThemeImageView cover1 = ViewBindings.findChildViewById(rootView, id);
      if (cover1 == null) {
        break missingId;
      }

      id = ViewIds.cover2;
      ThemeImageView cover2 = ViewBindings.findChildViewById(rootView, id);
      if (cover2 == null) {
        break missingId;
      }

      id = ViewIds.cover3;
      ThemeImageView cover3 = ViewBindings.findChildViewById(rootView, id);
      if (cover3 == null) {
        break missingId;
      }

      id = ViewIds.title1;
      T15TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.title2;
      T15TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = ViewIds.title3;
      T15TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      // The waitHead views are searched last, so one of them is reported missing only when all
      // covers and titles were found.
      id = ViewIds.wait_head1;
      ThemeImageView waitHead1 = ViewBindings.findChildViewById(rootView, id);
      if (waitHead1 == null) {
        break missingId;
      }

      id = ViewIds.wait_head2;
      ThemeImageView waitHead2 = ViewBindings.findChildViewById(rootView, id);
      if (waitHead2 == null) {
        break missingId;
      }

      id = ViewIds.wait_head3;
      ThemeImageView waitHead3 = ViewBindings.findChildViewById(rootView, id);
      if (waitHead3 == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; casting the root throws ClassCastException if
      // it is not a ThemeLinearLayout.
      return new ItemVipListBinding((ThemeLinearLayout) rootView, cover1, cover2, cover3, title1,
          title2, title3, waitHead1, waitHead2, waitHead3);
    }
    // getResourceName gives the full package:type/entry name of the missing id, which is appended
    // to the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
