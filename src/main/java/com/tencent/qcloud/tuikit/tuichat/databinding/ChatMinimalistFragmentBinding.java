/*
 * Holds the chat fragment layout: a LinearLayout root with one ChatView child. inflate creates the
 * tree from the layout resource and passes its root to bind. bind finds the ChatView by id and, if
 * it is absent, fails with that view's resource name, so a built instance always has both views.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.ChatView;

public final class ChatMinimalistFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatView chatLayout;

  private ChatMinimalistFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ChatView chatLayout) {
    this.rootView = rootView;
    this.chatLayout = chatLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMinimalistFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout parameters from a container.
    // The caller has to add getRoot where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMinimalistFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_minimalist_fragment, parent, false);
    if (attachToParent) {
      // parent is dereferenced whenever attachToParent is true, so a null parent with a true flag
      // throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMinimalistFragmentBinding bind(@NonNull View rootView) {
    // On a missing child view, throws with that view's resource name.
    int id;
    missingId: {
      id = R.ViewIds.chat_layout;
      ChatView chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      // Reached only once the ChatView is found. A root that is not a LinearLayout fails this
      // cast.
      return new ChatMinimalistFragmentBinding((LinearLayout) rootView, chatLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
