/*
 * Binds the item_short_comic_type_tag layout, whose root is itself a ShortComicTagSelectView, so
 * the single exposed view and the root are the same object. inflate inflates the layout without
 * attaching it, adds the root to the parent if asked, then calls bind, which only casts the root.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.community.publish.tag.customview.ShortComicTagSelectView;
import com.qq.ac.android.LayoutRes2;

public final class ItemShortComicTypeTagBinding implements ViewBinding {
  @NonNull
  private final ShortComicTagSelectView rootView;

  @NonNull
  public final ShortComicTagSelectView txt;

  private ItemShortComicTypeTagBinding(@NonNull ShortComicTagSelectView rootView,
      @NonNull ShortComicTagSelectView txt) {
    this.rootView = rootView;
    this.txt = txt;
  }

  @Override
  @NonNull
  public ShortComicTagSelectView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortComicTypeTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortComicTypeTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_short_comic_type_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortComicTypeTagBinding bind(@NonNull View rootView) {
    // Rejects null with the message rootView before the cast, because casting null succeeds and
    // would otherwise carry the null into the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // txt is the root itself, so a root of any other type throws ClassCastException here.
    ShortComicTagSelectView txt = (ShortComicTagSelectView) rootView;

    return new ItemShortComicTypeTagBinding((ShortComicTagSelectView) rootView, txt);
  }
}
