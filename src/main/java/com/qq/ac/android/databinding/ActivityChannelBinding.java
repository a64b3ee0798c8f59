/*
 * Gives typed access to the six required child views of the activity_channel layout, found once
 * and stored in final fields. inflate creates the view tree and passes its root to bind. bind
 * looks up back_btn, channel_tips_view, fragment_container, page_state, title and title_layout in
 * that order and builds the binding only if every one is found; otherwise it throws a
 * NullPointerException naming the first missing resource.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.hometag.component.ChannelTipsView;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.PageStateView;

public final class ActivityChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ChannelTipsView channelTipsView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Called only from bind, whose cast of the root to ConstraintLayout is evaluated in the argument
   * list after all six lookups succeed.
   */
  private ActivityChannelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull ChannelTipsView channelTipsView, @NonNull FrameLayout fragmentContainer,
      @NonNull PageStateView pageState, @NonNull TextView title,
      @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.channelTipsView = channelTipsView;
    this.fragmentContainer = fragmentContainer;
    this.pageState = pageState;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so this method always receives the layout's own root; when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(LayoutRes2.activity_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break jumps straight to the resource-name lookup and throw after this block.
    missingId: {
      id = ViewIds.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = ViewIds.channel_tips_view;
      ChannelTipsView channelTipsView = ViewBindings.findChildViewById(rootView, id);
      if (channelTipsView == null) {
        break missingId;
      }

      id = ViewIds.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // title_layout is a ConstraintLayout inside the ConstraintLayout root; because only
      // descendants are searched, it is a distinct view from the root, with its own field.
      id = ViewIds.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new ActivityChannelBinding((ConstraintLayout) rootView, backBtn, channelTipsView,
          fragmentContainer, pageState, title, titleLayout);
    }
    // getResourceName gives the full package:type/entry name of the failed id, so the message
    // identifies exactly which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
