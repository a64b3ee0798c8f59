/*
 * Binds the views of the item_decoration_focus_pic layout to typed fields, so callers reach them
 * without repeated id lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind looks up four required children by id and fails fast, naming the first one that is absent.
 * bind can also be called directly on a tree inflated elsewhere, but the root must be a
 * ConstraintLayout because bind casts it.
 */
package com.qq.ac.android.decoration.databinding;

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

import app.res4.ViewIds;
import app.res4.LayoutIds;

public final class ItemDecorationCytaViaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cytaVia;

  @NonNull
  public final TextView notOwn;

  @NonNull
  public final Group notOwnGroup;

  @NonNull
  public final View notOwnMask;

  private ItemDecorationCytaViaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cytaVia, @NonNull TextView notOwn, @NonNull Group notOwnGroup,
      @NonNull View notOwnMask) {
    this.rootView = rootView;
    this.cytaVia = cytaVia;
    this.notOwn = notOwn;
    this.notOwnGroup = notOwnGroup;
    this.notOwnMask = notOwnMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDecorationCytaViaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDecorationCytaViaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still applies the parent's layout params, but it returns
    // the new view rather than the parent. That way bind always receives this layout's own root,
    // and attaching is done by hand below.
    View root = inflater.inflate(LayoutIds.item_decoration_focus_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDecorationCytaViaBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the id that failed. For
    // example, if not_own is absent, the message ends with that resource's name.
    missingId: {
      id = ViewIds.focus_pic;
      ImageView cytaVia = ViewBindings.findChildViewById(rootView, id);
      if (cytaVia == null) {
        break missingId;
      }

      id = ViewIds.not_own;
      TextView notOwn = ViewBindings.findChildViewById(rootView, id);
      if (notOwn == null) {
        break missingId;
      }

      id = ViewIds.not_own_group;
      Group notOwnGroup = ViewBindings.findChildViewById(rootView, id);
      if (notOwnGroup == null) {
        break missingId;
      }

      id = ViewIds.not_own_mask;
      View notOwnMask = ViewBindings.findChildViewById(rootView, id);
      if (notOwnMask == null) {
        break missingId;
      }

      return new ItemDecorationCytaViaBinding((ConstraintLayout) rootView, cytaVia, notOwn,
          notOwnGroup, notOwnMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
