/*
 * Binds the item_wait_activity_3pic layout to typed fields: a title, a description, three rounded
 * cover images and a button container with its text. Either inflate overload creates the layout
 * and passes its root to bind. bind looks up each child by id in a fixed order and builds the
 * binding only when all seven are found. If any is missing, it throws a NullPointerException that
 * names the first missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ItemWaitActivity3picBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThemeRelativeLayout btnContainer;

  @NonNull
  public final T13TextView btnText;

  @NonNull
  public final RoundImageView cover1;

  @NonNull
  public final RoundImageView cover2;

  @NonNull
  public final RoundImageView cover3;

  @NonNull
  public final T13TextView desc;

  @NonNull
  public final T15TextView title;

  private ItemWaitActivity3picBinding(@NonNull FrameLayout rootView,
      @NonNull ThemeRelativeLayout btnContainer, @NonNull T13TextView btnText,
      @NonNull RoundImageView cover1, @NonNull RoundImageView cover2,
      @NonNull RoundImageView cover3, @NonNull T13TextView desc, @NonNull T15TextView title) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
    this.btnText = btnText;
    this.cover1 = cover1;
    this.cover2 = cover2;
    this.cover3 = cover3;
    this.desc = desc;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaitActivity3picBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaitActivity3picBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to resolve the root's layout params, and attaching is done
    // separately below. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutRes2.item_wait_activity_3pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both the attached and detached paths go through the same lookups, so either one fails the
    // same way when a view is missing.
    return bind(root);
  }

  @NonNull
  public static ItemWaitActivity3picBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block past the return, leaving id set to the
    // view that was not found.
    missingId: {
      id = ViewIds.btn_container;
      ThemeRelativeLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = ViewIds.btn_text;
      T13TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = ViewIds.cover1;
      RoundImageView cover1 = ViewBindings.findChildViewById(rootView, id);
      if (cover1 == null) {
        break missingId;
      }

      id = ViewIds.cover2;
      RoundImageView cover2 = ViewBindings.findChildViewById(rootView, id);
      if (cover2 == null) {
        break missingId;
      }

      id = ViewIds.cover3;
      RoundImageView cover3 = ViewBindings.findChildViewById(rootView, id);
      if (cover3 == null) {
        break missingId;
      }

      id = ViewIds.desc;
      T13TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.title;
      T15TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast assumes the layout's root is a
      // FrameLayout and throws ClassCastException otherwise.
      return new ItemWaitActivity3picBinding((FrameLayout) rootView, btnContainer, btnText, cover1,
          cover2, cover3, desc, title);
    }
    // getResourceName gives a name of the form package:id/entry. For example, if btnContainer,
    // btnText and cover1 are found but cover2 is absent, id still holds ViewIds.cover2 and the
    // message ends with its id/cover2 name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
