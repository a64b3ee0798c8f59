/*
 * Binds the home-page bubble layout: a RelativeLayout root holding a background image, a click
 * view and a text. Both inflate overloads lead into bind, which looks up the three children in
 * order and throws a NullPointerException naming the first missing id. waitLayout is not looked
 * up; it is the root itself, so waitLayout and getRoot return the same object.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public final class BubbleHomePageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView waitBubbleBackground;

  /**
   * Typed as plain View, so any view type may carry this id in the layout.
   */
  @NonNull
  public final View waitBubbleClick;

  @NonNull
  public final TextView waitBubbleText;

  @NonNull
  public final RelativeLayout waitLayout;

  private BubbleHomePageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView waitBubbleBackground, @NonNull View waitBubbleClick,
      @NonNull TextView waitBubbleText, @NonNull RelativeLayout waitLayout) {
    this.rootView = rootView;
    this.waitBubbleBackground = waitBubbleBackground;
    this.waitBubbleClick = waitBubbleClick;
    this.waitBubbleText = waitBubbleText;
    this.waitLayout = waitLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubbleHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and binds the new root; attachToParent true adds it to parent afterwards,
    // and parent must then be non-null.
    View root = inflater.inflate(LayoutRes2.bubble_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubbleHomePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.wait_bubble_background;
      ImageView waitBubbleBackground = ViewBindings.findChildViewById(rootView, id);
      if (waitBubbleBackground == null) {
        break missingId;
      }

      id = ViewIds.wait_bubble_click;
      View waitBubbleClick = ViewBindings.findChildViewById(rootView, id);
      if (waitBubbleClick == null) {
        break missingId;
      }

      id = ViewIds.wait_bubble_text;
      TextView waitBubbleText = ViewBindings.findChildViewById(rootView, id);
      if (waitBubbleText == null) {
        break missingId;
      }

      // No lookup can fail for this field, so the error path only ever reports one of the three
      // ids above.
      RelativeLayout waitLayout = (RelativeLayout) rootView;

      return new BubbleHomePageBinding((RelativeLayout) rootView, waitBubbleBackground,
          waitBubbleClick, waitBubbleText, waitLayout);
    }
    // id holds the last id tried; for example, if the background and click views are found but the
    // text is not, the message names ViewIds.wait_bubble_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
