/*
 * Binds the flower list item: a round cover image, a description text, a length text, and the
 * ThemeRelativeLayout root, which is also exposed as flowerItem. Both inflate overloads inflate
 * item_anim_flower and call bind. bind looks up the three children in order and takes flowerItem
 * from the root itself. Any missing child aborts with a NullPointerException naming its id.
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
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ItemAnimFlowerBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RoundImageView flowerCover;

  @NonNull
  public final T15TextView flowerDesc;

  /**
   * flowerItem is the same object as rootView and getRoot, since bind assigns both from the layout
   * root.
   */
  @NonNull
  public final ThemeRelativeLayout flowerItem;

  @NonNull
  public final T11TextView flowerLength;

  private ItemAnimFlowerBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RoundImageView flowerCover, @NonNull T15TextView flowerDesc,
      @NonNull ThemeRelativeLayout flowerItem, @NonNull T11TextView flowerLength) {
    this.rootView = rootView;
    this.flowerCover = flowerCover;
    this.flowerDesc = flowerDesc;
    this.flowerItem = flowerItem;
    this.flowerLength = flowerLength;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnimFlowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnimFlowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_anim_flower, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnimFlowerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = ViewIds.flower_cover;
      RoundImageView flowerCover = ViewBindings.findChildViewById(rootView, id);
      if (flowerCover == null) {
        break missingId;
      }

      id = ViewIds.flower_desc;
      T15TextView flowerDesc = ViewBindings.findChildViewById(rootView, id);
      if (flowerDesc == null) {
        break missingId;
      }

      // The item is the root rather than a child, so no id is recorded here. A later break for
      // flower_length still reports flower_length, because id is set just below.
      ThemeRelativeLayout flowerItem = (ThemeRelativeLayout) rootView;

      id = ViewIds.flower_length;
      T11TextView flowerLength = ViewBindings.findChildViewById(rootView, id);
      if (flowerLength == null) {
        break missingId;
      }

      // The root is cast twice, here and for flowerItem above, both times to ThemeRelativeLayout.
      // A root of another type fails at the first cast, before flower_length is looked up.
      return new ItemAnimFlowerBinding((ThemeRelativeLayout) rootView, flowerCover, flowerDesc,
          flowerItem, flowerLength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
