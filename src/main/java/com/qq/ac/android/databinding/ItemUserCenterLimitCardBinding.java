/*
 * Binds the limit-card item layout: four children found by id, plus the root, which is exposed
 * twice, as getRoot and as the root field. bind checks bg, desc, group and title in that order and
 * throws a NullPointerException naming the first id it cannot find. The inflate overloads create
 * the layout and defer to bind.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ItemUserCenterLimitCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView desc;

  /**
   * A ConstraintLayout Group sets visibility for the views it references instead of holding child
   * views itself.
   */
  @NonNull
  public final Group group;

  /**
   * The same object as rootView: bind fills it by casting the root rather than by a lookup, so no
   * id is checked for it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  private ItemUserCenterLimitCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull TextView desc, @NonNull Group group, @NonNull ConstraintLayout root,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.desc = desc;
    this.group = group;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCenterLimitCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCenterLimitCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching by hand keeps inflate returning the layout
    // root rather than the parent.
    View root = inflater.inflate(LayoutRes2.item_user_center_limit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCenterLimitCardBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here and skips the return, and id keeps its value; e.g. if desc is
    // missing, the message names desc and group and title are never searched.
    missingId: {
      id = ViewIds.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // This step has no lookup and no break, so id still holds group's id until title's lookup
      // replaces it; the cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemUserCenterLimitCardBinding((ConstraintLayout) rootView, bg, desc, group, root,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
