/*
 * Binds the fans list row layout, whose root is a clickable themed relative layout holding a
 * button, a text view, a head view and a nickname view. Both inflate overloads reach bind, which
 * looks up the four children in the order btn, content, head, user_nick. It stops at the first
 * absent one and reports that id in a NullPointerException, so only a complete set of children
 * produces a binding.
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
import com.qq.ac.android.view.UserHeadView;
import com.qq.ac.android.view.UserNick;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeRelativeLayoutClick;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class LayoutFansListItemBinding implements ViewBinding {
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

  private LayoutFansListItemBinding(@NonNull ThemeRelativeLayoutClick rootView,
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

  @NonNull
  public static LayoutFansListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFansListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the view is added at most once: either through the
    // parent.addView call below or by the caller later. With attachToParent true, parent must not
    // be null.
    View root = inflater.inflate(LayoutRes2.layout_fans_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFansListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so when a child is missing, the break carries that
    // child's id to the message built after the block.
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

      // The cast runs only after all four children are found; a root of any other type throws
      // ClassCastException instead of the missing-view exception.
      return new LayoutFansListItemBinding((ThemeRelativeLayoutClick) rootView, btn, content, head,
          userNick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
