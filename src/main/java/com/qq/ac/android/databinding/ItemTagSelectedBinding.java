/*
 * Binds the item_tag_selected layout, whose root is a PostTagSelectView that doubles as the one
 * exposed view, txt. inflate inflates the layout without attaching it, adds the root to the parent
 * if asked, then bind casts the root and wraps it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.community.publish.tag.customview.PostTagSelectView;
import com.qq.ac.android.LayoutRes2;

public final class ItemTagSelectedBinding implements ViewBinding {
  @NonNull
  private final PostTagSelectView rootView;

  @NonNull
  public final PostTagSelectView txt;

  private ItemTagSelectedBinding(@NonNull PostTagSelectView rootView,
      @NonNull PostTagSelectView txt) {
    this.rootView = rootView;
    this.txt = txt;
  }

  @Override
  @NonNull
  public PostTagSelectView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_tag_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagSelectedBinding bind(@NonNull View rootView) {
    // A null root is rejected with the message rootView, because a null would otherwise pass the
    // cast unchanged.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup: txt and the root are the same object, and a root of another type
    // throws ClassCastException.
    PostTagSelectView txt = (PostTagSelectView) rootView;

    return new ItemTagSelectedBinding((PostTagSelectView) rootView, txt);
  }
}
