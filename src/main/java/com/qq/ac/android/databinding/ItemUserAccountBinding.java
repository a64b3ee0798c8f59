/*
 * Binds the item_user_account layout, exposing a TScanTextView count, an icon ImageView and a name
 * TextView under a ConstraintLayout root. The root is exposed twice: the private rootView_
 * returned by getRoot, and the public rootView field, which bind fills with the same view. bind
 * looks up the three children by id in order and throws naming the first one missing. inflate
 * inflates the layout, optionally attaches it and calls bind.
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
import com.qq.ac.android.view.themeview.TScanTextView;

public final class ItemUserAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final TScanTextView count;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The parameter names are crossed with the field names: the first argument lands in rootView_
   * and the last in the public rootView. bind passes the same view to both.
   */
  private ItemUserAccountBinding(@NonNull ConstraintLayout rootView, @NonNull TScanTextView count,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull ConstraintLayout rootView_) {
    this.rootView_ = rootView;
    this.count = count;
    this.icon = icon;
    this.name = name;
    this.rootView = rootView_;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemUserAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_user_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // id holds the last id tried, so a break reports that view. For example, a missing icon skips
    // the name lookup.
    missingId: {
      id = ViewIds.count;
      TScanTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The public rootView field is just the root itself, so this cast adds no lookup.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new ItemUserAccountBinding((ConstraintLayout) rootView, count, icon, name, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
