/*
 * Binds the topic info list screen, a RelativeLayout root with a list, empty, loading and send
 * views plus two included layouts. bind resolves children by ID in field order; the two included
 * roots are handed to their own binding classes' bind methods, so the actionbar and errorLayout
 * fields hold nested bindings, not views. The root is stored twice, as rootView and as mainView. A
 * missing child aborts construction with an exception naming that child's resource.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.EmptyView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;

public final class ActivityTopicInfoListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding object for the included action bar rather than a view; the action bar's own
   * children are reached through that binding.
   */
  @NonNull
  public final ActionbarChapterTopicBinding actionbar;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final PageErrorIndicatorBinding errorLayout;

  @NonNull
  public final RoundImageView ivHost;

  @NonNull
  public final LoadingCat loadingLayout;

  /**
   * The same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final ThemeLinearLayout sendEdit;

  @NonNull
  public final LinearLayout sendLayout;

  @NonNull
  public final ThemeLinearLayout topicEmpty;

  @NonNull
  public final CustomListView topicList;

  private ActivityTopicInfoListBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionbarChapterTopicBinding actionbar, @NonNull EmptyView emptyView,
      @NonNull PageErrorIndicatorBinding errorLayout, @NonNull RoundImageView ivHost,
      @NonNull LoadingCat loadingLayout, @NonNull RelativeLayout mainView,
      @NonNull ThemeLinearLayout sendEdit, @NonNull LinearLayout sendLayout,
      @NonNull ThemeLinearLayout topicEmpty, @NonNull CustomListView topicList) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.emptyView = emptyView;
    this.errorLayout = errorLayout;
    this.ivHost = ivHost;
    this.loadingLayout = loadingLayout;
    this.mainView = mainView;
    this.sendEdit = sendEdit;
    this.sendLayout = sendLayout;
    this.topicEmpty = topicEmpty;
    this.topicList = topicList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, inflation never attaches directly; addView does it on request, and
    // a null parent with attachToParent true throws.
    View root = inflater.inflate(LayoutRes2.activity_topic_info_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicInfoListBinding bind(@NonNull View rootView) {
    // id names the lookup in progress; the mainView step leaves it unchanged because no lookup
    // happens there.
    int id;
    missingId: {
      id = ViewIds.actionbar;
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // The included layout's root is found under rootView first and then passed to the nested
      // bind, so that call always receives a non-null view.
      ActionbarChapterTopicBinding binding_actionbar = ActionbarChapterTopicBinding.bind(actionbar);

      id = ViewIds.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ViewIds.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // Same two-step pattern as the action bar: find the included root by error_layout, then wrap
      // it in its own binding.
      PageErrorIndicatorBinding binding_errorLayout = PageErrorIndicatorBinding.bind(errorLayout);

      id = ViewIds.iv_host;
      RoundImageView ivHost = ViewBindings.findChildViewById(rootView, id);
      if (ivHost == null) {
        break missingId;
      }

      id = ViewIds.loading_layout;
      LoadingCat loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // The root layout itself doubles as the main view.
      RelativeLayout mainView = (RelativeLayout) rootView;

      id = ViewIds.send_edit;
      ThemeLinearLayout sendEdit = ViewBindings.findChildViewById(rootView, id);
      if (sendEdit == null) {
        break missingId;
      }

      id = ViewIds.send_layout;
      LinearLayout sendLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendLayout == null) {
        break missingId;
      }

      id = ViewIds.topic_empty;
      ThemeLinearLayout topicEmpty = ViewBindings.findChildViewById(rootView, id);
      if (topicEmpty == null) {
        break missingId;
      }

      id = ViewIds.topic_list;
      CustomListView topicList = ViewBindings.findChildViewById(rootView, id);
      if (topicList == null) {
        break missingId;
      }

      // mainView and the root argument are the same cast of rootView, so both fields point to one
      // object; a root that is not a RelativeLayout would already have thrown at the mainView
      // cast.
      return new ActivityTopicInfoListBinding((RelativeLayout) rootView, binding_actionbar,
          emptyView, binding_errorLayout, ivHost, loadingLayout, mainView, sendEdit, sendLayout,
          topicEmpty, topicList);
    }
    // For example, if iv_host is absent, bind stops there with id set to ViewIds.iv_host, and the
    // message carries that ID's resource name; the later send and topic views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
