/*
 * Binds the view_custom_limit_free layout to typed fields so callers can reach its views without
 * looking them up again. Either inflate overload builds the view tree and passes its root to bind.
 * bind looks up six children by ID in a fixed order: container, desc, more, receive_img, rule,
 * then title. The object is built only when all six are found. The first absent ID raises a
 * NullPointerException naming that resource, so a layout edit that drops or renames one of these
 * IDs fails at bind time rather than on later use.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.cardview.CardView;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

@SuppressWarnings("unused")
public final class ViewCustomLimitFreeBinding implements ViewBinding {
  /**
   * Top of the inflated tree, reachable only through getRoot; callers add or remove the whole card
   * through that view.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final T13TextView desc;

  @NonNull
  public final T11TextView more;

  @NonNull
  public final ImageView receiveImg;

  @NonNull
  public final TextView rule;

  @NonNull
  public final T17TextView title;

  private ViewCustomLimitFreeBinding(@NonNull CardView rootView, @NonNull LinearLayout container,
      @NonNull T13TextView desc, @NonNull T11TextView more, @NonNull ImageView receiveImg,
      @NonNull TextView rule, @NonNull T17TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.desc = desc;
    this.more = more;
    this.receiveImg = receiveImg;
    this.rule = rule;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomLimitFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays unattached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomLimitFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the root take layout params from parent without
    // being added to it; the root is added only in the step below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.view_custom_limit_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomLimitFreeBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block with id still holding the ID that was
    // not found, so the code after the block can report exactly which view was absent.
    missingId: {
      id = ViewIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.desc;
      T13TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.more;
      T11TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = ViewIds.receive_img;
      ImageView receiveImg = ViewBindings.findChildViewById(rootView, id);
      if (receiveImg == null) {
        break missingId;
      }

      id = ViewIds.rule;
      TextView rule = ViewBindings.findChildViewById(rootView, id);
      if (rule == null) {
        break missingId;
      }

      id = ViewIds.title;
      T17TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a CardView, matching the type getRoot
      // returns.
      return new ViewCustomLimitFreeBinding((CardView) rootView, container, desc, more, receiveImg,
          rule, title);
    }
    // getResourceName turns the numeric ID into its qualified name for the message; if only title
    // is missing, the text ends in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
