/*
 * Binds the views of the activity_vpcenter_new layout to typed fields, so callers use them without
 * id lookups. inflate hands the tree to bind, which searches below the root for sixteen required
 * views in a fixed order. Two of those views, action_bar and toolbar_content_container, are
 * wrapped in their own nested bindings, and the root is cast to RelativeLayout. The first id not
 * found ends the search with a NullPointerException naming it, so a returned binding has every
 * field set.
 */
package com.qq.ac.ac_usercard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qq.ac.android.usercard.view.UserCardDecorationBg;
import com.qq.ac.android.usercard.view.fragment.view.TopicFilterWidget;
import com.qq.ac.android.usercard.view.fragment.view.UserCreateFilterWidget;
import com.qq.ac.android.view.FixViewPager;
import com.qq.ac.android.view.FragmentViewPagerIndicate;
import com.qq.ac.android.view.PageStateView;

import app.resource4.LayoutIds;
import app.resource4.ViewIds;

/**
 * A view binding for {@link app.resource4.LayoutIds#activity_vpcenter_new}.
 */
public final class ActivityVpcenterNewBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to it; a root of any other type fails in
   * bind with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding, not a plain view: bind finds the view under action_bar and passes it
   * to that binding's own bind, and the result is kept here.
   */
  @NonNull
  public final LayoutUserCardToolbarBinding actionBar;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapseToolbar;

  @NonNull
  public final TextView draftCount;

  @NonNull
  public final View draftDivider;

  @NonNull
  public final TextView hideTopicText;

  @NonNull
  public final FragmentViewPagerIndicate indicator;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final TextView quickPrivacyOpen;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Like actionBar, this is a nested binding built from the view found under
   * toolbar_content_container.
   */
  @NonNull
  public final LayoutUserCardToolbarContentBinding toolbarContentContainer;

  @NonNull
  public final TopicFilterWidget topicFilter;

  @NonNull
  public final LinearLayout topicHideContainer;

  @NonNull
  public final UserCreateFilterWidget userCreateFilter;

  @NonNull
  public final UserCardDecorationBg usercardDecorationBg;

  @NonNull
  public final FixViewPager viewPager;

  /**
   * Only bind calls this constructor, and it has already checked that each view argument was
   * found, so none of these fields is null.
   */
  private ActivityVpcenterNewBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutUserCardToolbarBinding actionBar, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapseToolbar, @NonNull TextView draftCount,
      @NonNull View draftDivider, @NonNull TextView hideTopicText,
      @NonNull FragmentViewPagerIndicate indicator, @NonNull PageStateView pageState,
      @NonNull TextView quickPrivacyOpen, @NonNull Toolbar toolbar,
      @NonNull LayoutUserCardToolbarContentBinding toolbarContentContainer,
      @NonNull TopicFilterWidget topicFilter, @NonNull LinearLayout topicHideContainer,
      @NonNull UserCreateFilterWidget userCreateFilter,
      @NonNull UserCardDecorationBg usercardDecorationBg, @NonNull FixViewPager viewPager) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appBar = appBar;
    this.collapseToolbar = collapseToolbar;
    this.draftCount = draftCount;
    this.draftDivider = draftDivider;
    this.hideTopicText = hideTopicText;
    this.indicator = indicator;
    this.pageState = pageState;
    this.quickPrivacyOpen = quickPrivacyOpen;
    this.toolbar = toolbar;
    this.toolbarContentContainer = toolbarContentContainer;
    this.topicFilter = topicFilter;
    this.topicHideContainer = topicHideContainer;
    this.userCreateFilter = userCreateFilter;
    this.usercardDecorationBg = usercardDecorationBg;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVpcenterNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params are applied and the root stays detached until the
    // caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVpcenterNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root rather than the parent;
    // parent is still used for layout params. With attachToParent true, parent must be non-null
    // for addView.
    View root = inflater.inflate(LayoutIds.activity_vpcenter_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVpcenterNewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its id into id. Breaking out of this block therefore leaves id at
    // the view that was missing, and the lines after the block turn it into the error message.
    missingId: {
      id = ViewIds.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is created right after its view is found, so whatever that nested bind
      // does happens before later ids such as app_bar are checked.
      LayoutUserCardToolbarBinding binding_actionBar = LayoutUserCardToolbarBinding.bind(actionBar);

      id = ViewIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.collapse_toolbar;
      CollapsingToolbarLayout collapseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapseToolbar == null) {
        break missingId;
      }

      id = ViewIds.draft_count;
      TextView draftCount = ViewBindings.findChildViewById(rootView, id);
      if (draftCount == null) {
        break missingId;
      }

      id = ViewIds.draft_divider;
      View draftDivider = ViewBindings.findChildViewById(rootView, id);
      if (draftDivider == null) {
        break missingId;
      }

      id = ViewIds.hide_topic_text;
      TextView hideTopicText = ViewBindings.findChildViewById(rootView, id);
      if (hideTopicText == null) {
        break missingId;
      }

      id = ViewIds.indicator;
      FragmentViewPagerIndicate indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.quick_privacy_open;
      TextView quickPrivacyOpen = ViewBindings.findChildViewById(rootView, id);
      if (quickPrivacyOpen == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.toolbar_content_container;
      View toolbarContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContentContainer == null) {
        break missingId;
      }
      // Same pattern as actionBar: the found view becomes the root passed to the nested binding's
      // bind.
      LayoutUserCardToolbarContentBinding binding_toolbarContentContainer = LayoutUserCardToolbarContentBinding.bind(toolbarContentContainer);

      id = ViewIds.topic_filter;
      TopicFilterWidget topicFilter = ViewBindings.findChildViewById(rootView, id);
      if (topicFilter == null) {
        break missingId;
      }

      id = ViewIds.topic_hide_container;
      LinearLayout topicHideContainer = ViewBindings.findChildViewById(rootView, id);
      if (topicHideContainer == null) {
        break missingId;
      }

      id = ViewIds.user_create_filter;
      UserCreateFilterWidget userCreateFilter = ViewBindings.findChildViewById(rootView, id);
      if (userCreateFilter == null) {
        break missingId;
      }

      id = ViewIds.usercard_decoration_bg;
      UserCardDecorationBg usercardDecorationBg = ViewBindings.findChildViewById(rootView, id);
      if (usercardDecorationBg == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      FixViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast here assumes the layout's top
      // view is a RelativeLayout.
      return new ActivityVpcenterNewBinding((RelativeLayout) rootView, binding_actionBar, appBar,
          collapseToolbar, draftCount, draftDivider, hideTopicText, indicator, pageState,
          quickPrivacyOpen, toolbar, binding_toolbarContentContainer, topicFilter,
          topicHideContainer, userCreateFilter, usercardDecorationBg, viewPager);
    }
    // Example: if page_state is absent, the checks from action_bar through indicator pass and the
    // break leaves id at ViewIds.page_state. The message becomes "Missing required view with ID: "
    // plus its full resource name, and quick_privacy_open and the later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
