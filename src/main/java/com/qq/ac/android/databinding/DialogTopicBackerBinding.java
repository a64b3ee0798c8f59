/*
 * Binds the views of the dialog_topic_backer layout into typed public fields, so callers never
 * look them up by id themselves. Instances come only from bind, either directly or through the
 * inflate overloads, which build the hierarchy and pass its root to bind. bind finds the six
 * required children by id in a fixed order. It then either returns a binding over all of them or
 * throws for the first one it cannot find. Beyond these final view references, the binding keeps
 * no state.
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
import com.qq.ac.android.community.topicreward.TopicBackerItem;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RefreshRecyclerview;

public final class DialogTopicBackerBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given view to ConstraintLayout, so a root of any
   * other type fails with a ClassCastException before a binding exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TopicBackerItem hostReward;

  @NonNull
  public final View indicator;

  @NonNull
  public final PageStateView loading;

  @NonNull
  public final RefreshRecyclerview recycleView;

  @NonNull
  public final TextView title;

  /**
   * Private, so each instance comes from bind after every lookup has succeeded, which is what lets
   * all fields be non-null.
   */
  private DialogTopicBackerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull TopicBackerItem hostReward, @NonNull View indicator,
      @NonNull PageStateView loading, @NonNull RefreshRecyclerview recycleView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.hostReward = hostReward;
    this.indicator = indicator;
    this.loading = loading;
    this.recycleView = recycleView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTopicBackerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * A parent is used by the inflater only to build the root's layout params. Attaching happens
   * afterwards through addView, so attachToParent true requires a non-null parent, or the call
   * throws a NullPointerException.
   */
  @NonNull
  public static DialogTopicBackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.dialog_topic_backer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if back_btn is found but host_reward is not, id still holds ViewIds.host_reward when
   * the block is left. The exception then names host_reward, and the views after it are never
   * searched.
   */
  @NonNull
  public static DialogTopicBackerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = ViewIds.host_reward;
      TopicBackerItem hostReward = ViewBindings.findChildViewById(rootView, id);
      if (hostReward == null) {
        break missingId;
      }

      id = ViewIds.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.loading;
      PageStateView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ViewIds.recycle_view;
      RefreshRecyclerview recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view. Each findChildViewById result is
      // checked against its declared field type by the generic cast, so a view of the wrong class
      // fails there with a ClassCastException.
      return new DialogTopicBackerBinding((ConstraintLayout) rootView, backBtn, hostReward,
          indicator, loading, recycleView, title);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows a readable
    // id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
