/*
 * Binds the item_topic_manager layout: a LinearLayout root with one required T15TextView child,
 * cmtTxt. inflate inflates the layout, attaches it on request and hands the root to bind. bind
 * finds the child by id and throws a NullPointerException naming its resource when it is absent.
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
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ItemTopicManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final T15TextView cmtTxt;

  private ItemTopicManagerBinding(@NonNull LinearLayout rootView, @NonNull T15TextView cmtTxt) {
    this.rootView = rootView;
    this.cmtTxt = cmtTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. addView below does the attaching, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.item_topic_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required child view when it is missing.
    int id;
    // id holds cmt_txt's lookup id, so a break reports exactly that view as missing.
    missingId: {
      id = ViewIds.cmtTxt;
      T15TextView cmtTxt = ViewBindings.findChildViewById(rootView, id);
      if (cmtTxt == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a LinearLayout.
      return new ItemTopicManagerBinding((LinearLayout) rootView, cmtTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
