/*
 * Binds the item_user_bg layout: a ThemeRelativeLayout root with one required ThemeImageView
 * child, img. inflate inflates the layout, attaches it if asked and calls bind. bind finds img by
 * id and throws a NullPointerException carrying its resource name if it is absent.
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
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class ItemUserBgBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeImageView img;

  private ItemUserBgBinding(@NonNull ThemeRelativeLayout rootView, @NonNull ThemeImageView img) {
    this.rootView = rootView;
    this.img = img;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserBgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, so attachToParent true needs a non-null parent for
    // the addView below.
    View root = inflater.inflate(LayoutRes2.item_user_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserBgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required child view when it is missing.
    int id;
    missingId: {
      id = ViewIds.img;
      ThemeImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ThemeRelativeLayout; otherwise it throws
      // ClassCastException.
      return new ItemUserBgBinding((ThemeRelativeLayout) rootView, img);
    }
    // Converts the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
