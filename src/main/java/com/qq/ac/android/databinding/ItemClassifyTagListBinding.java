/*
 * Binds the item_classify_tag_list layout: a LinearLayout root, an indicator held as a plain View,
 * and a TextView named type. Both inflate overloads reach bind. bind looks up classify_indicator,
 * then type, and throws a NullPointerException with the resource name of the first one that is
 * absent.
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

public final class ItemClassifyTagListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View classifyIndicator;

  @NonNull
  public final TextView type;

  private ItemClassifyTagListBinding(@NonNull LinearLayout rootView,
      @NonNull View classifyIndicator, @NonNull TextView type) {
    this.rootView = rootView;
    this.classifyIndicator = classifyIndicator;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassifyTagListBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassifyTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below rather than passed to inflate; true with a
    // null parent fails there.
    View root = inflater.inflate(LayoutRes2.item_classify_tag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassifyTagListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.classify_indicator;
      // Plain View type, so a view of any class with this id is accepted.
      View classifyIndicator = ViewBindings.findChildViewById(rootView, id);
      if (classifyIndicator == null) {
        break missingId;
      }

      id = ViewIds.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Example: if classify_indicator is present but type is missing, the break skips this line
      // and the message names ViewIds.type.
      return new ItemClassifyTagListBinding((LinearLayout) rootView, classifyIndicator, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
