/*
 * Binds a list layout's LinearLayoutCompat root and its two required children, a RecyclerView and
 * a subtitle TextView, into one object built through inflate or bind. Both inflate overloads end
 * in bind, which checks each child in turn and throws a NullPointerException naming the first ID
 * it cannot find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public final class PrivacyItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvPrivacyItems;

  @NonNull
  public final TextView tvSubtitle;

  private PrivacyItemLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvPrivacyItems, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.rvPrivacyItems = rvPrivacyItems;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. The root is attached by addView below when
    // asked, and bind then runs on the attached view.
    View root = inflater.inflate(LayoutRes2.privacy_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.rv_privacy_items;
      RecyclerView rvPrivacyItems = ViewBindings.findChildViewById(rootView, id);
      if (rvPrivacyItems == null) {
        break missingId;
      }

      id = ViewIds.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a
      // LinearLayoutCompat; only the children are checked for null.
      return new PrivacyItemLayoutBinding((LinearLayoutCompat) rootView, rvPrivacyItems,
          tvSubtitle);
    }
    // This is reached only through a break, so id holds the resource that was missing, and
    // getResourceName turns it into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
