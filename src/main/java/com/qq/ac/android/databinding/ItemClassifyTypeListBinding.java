/*
 * Binds the item_classify_type_list layout, a LinearLayout root with one required TextView, type,
 * that bind finds by id. The inflate overloads create the root and hand it to bind. bind throws a
 * NullPointerException naming the id if type is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ItemClassifyTypeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView type;

  private ItemClassifyTypeListBinding(@NonNull LinearLayout rootView, @NonNull TextView type) {
    this.rootView = rootView;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassifyTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller is left to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassifyTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches through the addView below only when asked; parent must be
    // non-null in that case.
    View root = inflater.inflate(LayoutRes2.item_classify_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassifyTypeListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The LinearLayout cast runs after the lookup, so a missing type child is reported before a
      // root of the wrong class.
      return new ItemClassifyTypeListBinding((LinearLayout) rootView, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
