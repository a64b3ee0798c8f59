/*
 * Holds typed references to the seven child views of the push-tips dialog layout: two ImageViews,
 * four TextViews and a nested ConstraintLayout. Callers get an instance from inflate, which
 * inflates the layout and delegates to bind, or from bind directly on an existing tree. bind
 * checks the children in a fixed order and throws on the first one it cannot find, so a returned
 * binding always has every field set.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class DialogPushTipsViewBinding implements ViewBinding {
  /**
   * The outer ConstraintLayout, returned by getRoot. It is distinct from pushDialogContent, which
   * is found among the root's descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView negativeBtn;

  @NonNull
  public final TextView positiveBtn;

  @NonNull
  public final ImageView pushCommonBackground;

  @NonNull
  public final TextView pushDesTitle;

  /**
   * A ConstraintLayout inside the root, found by id, unlike the root itself, which bind obtains by
   * cast.
   */
  @NonNull
  public final ConstraintLayout pushDialogContent;

  @NonNull
  public final TextView pushSetDes;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, passing views it has already checked for null.
   */
  private DialogPushTipsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView negativeBtn, @NonNull TextView positiveBtn,
      @NonNull ImageView pushCommonBackground, @NonNull TextView pushDesTitle,
      @NonNull ConstraintLayout pushDialogContent, @NonNull TextView pushSetDes,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
    this.pushCommonBackground = pushCommonBackground;
    this.pushDesTitle = pushDesTitle;
    this.pushDialogContent = pushDialogContent;
    this.pushSetDes = pushSetDes;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPushTipsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated unattached and gets no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPushTipsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout root. When requested,
    // attaching happens through parent.addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.dialog_push_tips_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPushTipsViewBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Resolution order is negative_btn, positive_btn, push_common_background, push_des_title,
    // push_dialog_content, push_set_des, then title. If only push_set_des and title are missing,
    // the message names push_set_des.
    missingId: {
      id = ViewIds.negative_btn;
      ImageView negativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = ViewIds.positive_btn;
      TextView positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      id = ViewIds.push_common_background;
      ImageView pushCommonBackground = ViewBindings.findChildViewById(rootView, id);
      if (pushCommonBackground == null) {
        break missingId;
      }

      id = ViewIds.push_des_title;
      TextView pushDesTitle = ViewBindings.findChildViewById(rootView, id);
      if (pushDesTitle == null) {
        break missingId;
      }

      id = ViewIds.push_dialog_content;
      ConstraintLayout pushDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (pushDialogContent == null) {
        break missingId;
      }

      id = ViewIds.push_set_des;
      TextView pushSetDes = ViewBindings.findChildViewById(rootView, id);
      if (pushSetDes == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens only after all seven lookups succeed. A missing child is therefore
      // reported before a wrong root type would be.
      return new DialogPushTipsViewBinding((ConstraintLayout) rootView, negativeBtn, positiveBtn,
          pushCommonBackground, pushDesTitle, pushDialogContent, pushSetDes, title);
    }
    // This is reached only by a break, with id holding the last id assigned before that break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
