/*
 * Binds the search 3r2c item layout: a ConstraintLayout root with a RoundImageView cover,
 * description and title TextViews, and a type icon ImageView. inflate produces the tree, attaches
 * it only when attachToParent is true, and calls bind. bind fetches cover, desc, title and
 * type_icon in that order and constructs the binding, or throws a NullPointerException naming the
 * first absent ID.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class LayoutSearch3r2cItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView typeIcon;

  private LayoutSearch3r2cItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView cover, @NonNull TextView desc, @NonNull TextView title,
      @NonNull ImageView typeIcon) {
    this.rootView = rootView;
    this.cover = cover;
    this.desc = desc;
    this.title = title;
    this.typeIcon = typeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearch3r2cItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearch3r2cItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent is used for layout params and must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes2.layout_search_3r2c_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearch3r2cItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block, skipping the constructor call.
    missingId: {
      id = ViewIds.cover;
      // The found view is cast to RoundImageView on assignment, so a cover of another view class
      // throws a ClassCastException instead of the missing-view error.
      RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.title;
      // The lookup order sets the reported ID: if desc and title are both absent, desc is named,
      // because the check for title never runs.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.type_icon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      // All four views are non-null here, and the root must be a ConstraintLayout for the cast to
      // succeed.
      return new LayoutSearch3r2cItemBinding((ConstraintLayout) rootView, cover, desc, title,
          typeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
