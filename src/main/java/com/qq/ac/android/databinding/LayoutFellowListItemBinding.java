/*
 * Holds references to the four views of a fellow list row (a button, a content text, a user head
 * view and a nickname view) under a ThemeRelativeLayoutClick root. inflate builds the row and
 * passes it to bind, which finds the views by id and either returns the binding or throws naming
 * the first missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.UserHeadView;
import com.qq.ac.android.view.UserNick;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeRelativeLayoutClick;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class LayoutFellowListItemBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayoutClick rootView;

  @NonNull
  public final ThemeButton2 btn;

  @NonNull
  public final T13TextView content;

  @NonNull
  public final UserHeadView head;

  @NonNull
  public final UserNick userNick;

  private LayoutFellowListItemBinding(@NonNull ThemeRelativeLayoutClick rootView,
      @NonNull ThemeButton2 btn, @NonNull T13TextView content, @NonNull UserHeadView head,
      @NonNull UserNick userNick) {
    this.rootView = rootView;
    this.btn = btn;
    this.content = content;
    this.head = head;
    this.userNick = userNick;
  }

  @Override
  @NonNull
  public ThemeRelativeLayoutClick getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, leaving attachment to the caller.
   */
  @NonNull
  public static LayoutFellowListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by hand after inflation, so bind always receives the row's own root;
   * attachToParent true requires parent to be non-null.
   */
  @NonNull
  public static LayoutFellowListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_fellow_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFellowListItemBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so the message after a break names the view that was
    // not found.
    int id;
    missingId: {
      id = ViewIds.btn;
      ThemeButton2 btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = ViewIds.content;
      T13TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.head;
      UserHeadView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = ViewIds.user_nick;
      UserNick userNick = ViewBindings.findChildViewById(rootView, id);
      if (userNick == null) {
        break missingId;
      }

      // The cast to ThemeRelativeLayoutClick happens only after all four views are found.
      return new LayoutFellowListItemBinding((ThemeRelativeLayoutClick) rootView, btn, content,
          head, userNick);
    }
    // getResourceName converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
