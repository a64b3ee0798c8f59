/*
 * Gives typed access to the views of the LayoutRes2.actionbar_topic_detail layout, whose root is a
 * ThemeActionBar. inflate creates the view tree and hands its root to bind. bind casts that root,
 * searches for nine required children by id, and passes them with the root to the private
 * constructor. The root is stored twice, privately for getRoot and publicly as actionbar, so both
 * refer to the same ThemeActionBar. A missing child aborts bind with a NullPointerException that
 * names the resource, so a partly filled binding is never returned.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.community.CardUserInfoView;
import com.qq.ac.android.community.TopicDecorationBar;
import com.qq.ac.android.view.themeview.ThemeActionBar;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class ActionbarTopicDetailBinding implements ViewBinding {
  @NonNull
  private final ThemeActionBar rootView;

  /**
   * This field is not looked up by id; bind fills it with the root view itself.
   */
  @NonNull
  public final ThemeActionBar actionbar;

  @NonNull
  public final LinearLayout actionbarRightLayout;

  @NonNull
  public final LinearLayout btnActionbarBack;

  @NonNull
  public final ThemeIcon btnActionbarMore;

  @NonNull
  public final TopicDecorationBar decorationBar;

  @NonNull
  public final T17TextView originTopic;

  @NonNull
  public final LottieAnimationView titleFollowBtn;

  @NonNull
  public final TextView titleFollowText;

  @NonNull
  public final CardUserInfoView titleUserInfo;

  @NonNull
  public final FrameLayout titleUserInfoContainer;

  private ActionbarTopicDetailBinding(@NonNull ThemeActionBar rootView,
      @NonNull ThemeActionBar actionbar, @NonNull LinearLayout actionbarRightLayout,
      @NonNull LinearLayout btnActionbarBack, @NonNull ThemeIcon btnActionbarMore,
      @NonNull TopicDecorationBar decorationBar, @NonNull T17TextView originTopic,
      @NonNull LottieAnimationView titleFollowBtn, @NonNull TextView titleFollowText,
      @NonNull CardUserInfoView titleUserInfo, @NonNull FrameLayout titleUserInfoContainer) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.actionbarRightLayout = actionbarRightLayout;
    this.btnActionbarBack = btnActionbarBack;
    this.btnActionbarMore = btnActionbarMore;
    this.decorationBar = decorationBar;
    this.originTopic = originTopic;
    this.titleFollowBtn = titleFollowBtn;
    this.titleFollowText = titleFollowText;
    this.titleUserInfo = titleUserInfo;
    this.titleUserInfoContainer = titleUserInfoContainer;
  }

  @Override
  @NonNull
  public ThemeActionBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, which leaves the caller to add getRoot() to a hierarchy.
    // Without a parent, the root's layout_ attributes yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.actionbar_topic_detail, parent, false);
    // Attaching is done apart from inflation so that root stays the inflated view even when
    // attaching. With attachToParent true, a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarTopicDetailBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding the id that was not found.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ThemeActionBar fails with
      // ClassCastException before missing children are checked.
      ThemeActionBar actionbar = (ThemeActionBar) rootView;

      id = ViewIds.actionbar_right_layout;
      // findChildViewById searches below rootView rather than matching rootView itself, so each id
      // must belong to a descendant.
      LinearLayout actionbarRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionbarRightLayout == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_back;
      LinearLayout btnActionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarBack == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_more;
      ThemeIcon btnActionbarMore = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarMore == null) {
        break missingId;
      }

      id = ViewIds.decoration_bar;
      TopicDecorationBar decorationBar = ViewBindings.findChildViewById(rootView, id);
      if (decorationBar == null) {
        break missingId;
      }

      id = ViewIds.origin_topic;
      T17TextView originTopic = ViewBindings.findChildViewById(rootView, id);
      if (originTopic == null) {
        break missingId;
      }

      id = ViewIds.title_follow_btn;
      LottieAnimationView titleFollowBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleFollowBtn == null) {
        break missingId;
      }

      id = ViewIds.title_follow_text;
      TextView titleFollowText = ViewBindings.findChildViewById(rootView, id);
      if (titleFollowText == null) {
        break missingId;
      }

      // Lookups follow a fixed order, and if several views are missing, only the first one reached
      // is reported.
      id = ViewIds.title_user_info;
      CardUserInfoView titleUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (titleUserInfo == null) {
        break missingId;
      }

      id = ViewIds.title_user_info_container;
      FrameLayout titleUserInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleUserInfoContainer == null) {
        break missingId;
      }

      return new ActionbarTopicDetailBinding((ThemeActionBar) rootView, actionbar,
          actionbarRightLayout, btnActionbarBack, btnActionbarMore, decorationBar, originTopic,
          titleFollowBtn, titleFollowText, titleUserInfo, titleUserInfoContainer);
    }
    // Example: with title_follow_text absent, id still holds ViewIds.title_follow_text, and
    // getResourceName gives a name ending in id/title_follow_text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
