/*
 * Binds the super topic type item layout into typed fields: a LinearLayout root holding a
 * description text, a picture and a title. The inflate overloads produce the root view and pass it
 * to bind. bind resolves every child by id in desc, pic, title order and returns a binding only
 * when all three exist. LayoutSuperTopicTypeHeaderBinding reuses this same bind for its embedded
 * item, so these ids matter to both layouts.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class LayoutSuperTopicTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final T13TextView desc;

  @NonNull
  public final ThemeImageView pic;

  @NonNull
  public final T15TextView title;

  private LayoutSuperTopicTypeItemBinding(@NonNull LinearLayout rootView, @NonNull T13TextView desc,
      @NonNull ThemeImageView pic, @NonNull T15TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.pic = pic;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSuperTopicTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSuperTopicTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here; it is added to explicitly below, so a null parent is
    // only allowed when attachToParent is false.
    View root = inflater.inflate(LayoutRes2.layout_super_topic_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSuperTopicTypeItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.desc;
      T13TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.pic;
      ThemeImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.title;
      T15TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutSuperTopicTypeItemBinding((LinearLayout) rootView, desc, pic, title);
    }
    // Reached only through a break, with id holding the first absent view. getResourceName turns
    // that id into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
