/*
 * Wraps the item_user_center_span5 layout, holding its root ConstraintLayout, an
 * AiChatUserHeadView under the id qqhead and a TextView title. Both inflate methods end in bind,
 * which finds the two children in order and throws, naming the first one that is missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.AiChatUserHeadView;

public final class ItemUserCenterSpan5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AiChatUserHeadView qqhead;

  @NonNull
  public final TextView title;

  private ItemUserCenterSpan5Binding(@NonNull ConstraintLayout rootView,
      @NonNull AiChatUserHeadView qqhead, @NonNull TextView title) {
    this.rootView = rootView;
    this.qqhead = qqhead;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCenterSpan5Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCenterSpan5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_user_center_span5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCenterSpan5Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the error below.
    int id;
    missingId: {
      id = ViewIds.qqhead;
      // Searches beneath rootView for the id, and the result is cast to AiChatUserHeadView on
      // assignment, so a view of another class here throws ClassCastException.
      AiChatUserHeadView qqhead = ViewBindings.findChildViewById(rootView, id);
      if (qqhead == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemUserCenterSpan5Binding((ConstraintLayout) rootView, qqhead, title);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource entry, and that
    // would replace the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
