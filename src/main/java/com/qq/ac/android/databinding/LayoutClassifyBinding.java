/*
 * Binds the classify screen: a ThemeRelativeLayout root holding an app bar, two header views of
 * the same ClassifyHeaderView type, a view pager, loading and error placeholders, and a tips area.
 * Two children are included layouts with bindings of their own. bind finds each of their
 * containers by ID, passes it to ActionbarBtnBackAndSearchBinding.bind or
 * PageErrorIndicatorBinding.bind, and stores those bindings instead of the raw views. The inflate
 * overloads only produce the tree; all lookups and validation happen in bind.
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

import com.google.android.material.appbar.AppBarLayout;
import com.qq.ac.android.classify.widget.ClassifyHeaderView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.ClassifyViewPager;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class LayoutClassifyBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  /**
   * A nested binding, not a view. Its root is the actionbar container found in bind, and its own
   * fields reach that container's children.
   */
  @NonNull
  public final ActionbarBtnBackAndSearchBinding actionbar;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * classifyHead and classifyHeadDialog share a type but come from distinct IDs, so each field
   * maps to exactly one view.
   */
  @NonNull
  public final ClassifyHeaderView classifyHead;

  @NonNull
  public final ClassifyHeaderView classifyHeadDialog;

  @NonNull
  public final LinearLayout classifyHeadDialogLayout;

  @NonNull
  public final T15TextView classifyType;

  /**
   * A nested binding over the placeholder_error container; use its getRoot to reach the container
   * view itself.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final ThemeRelativeLayout tipsLayout;

  @NonNull
  public final ThemeLine typeLine;

  @NonNull
  public final ClassifyViewPager viewPager;

  private LayoutClassifyBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ActionbarBtnBackAndSearchBinding actionbar, @NonNull AppBarLayout appBarLayout,
      @NonNull ClassifyHeaderView classifyHead, @NonNull ClassifyHeaderView classifyHeadDialog,
      @NonNull LinearLayout classifyHeadDialogLayout, @NonNull T15TextView classifyType,
      @NonNull PageErrorIndicatorBinding placeholderError, @NonNull LoadingCat placeholderLoading,
      @NonNull ThemeRelativeLayout tipsLayout, @NonNull ThemeLine typeLine,
      @NonNull ClassifyViewPager viewPager) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.appBarLayout = appBarLayout;
    this.classifyHead = classifyHead;
    this.classifyHeadDialog = classifyHeadDialog;
    this.classifyHeadDialogLayout = classifyHeadDialogLayout;
    this.classifyType = classifyType;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
    this.tipsLayout = tipsLayout;
    this.typeLine = typeLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.layout_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClassifyBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run in ID name order, from actionbar through view_pager, and the first absent ID
    // stops the block.
    missingId: {
      id = ViewIds.actionbar;
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // The nested bind runs at once, before app_bar_layout is looked up. A child missing inside
      // the actionbar layout therefore raises that binding's own exception, which names the inner
      // ID, and no later IDs in this layout are checked.
      ActionbarBtnBackAndSearchBinding binding_actionbar = ActionbarBtnBackAndSearchBinding.bind(actionbar);

      id = ViewIds.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.classify_head;
      ClassifyHeaderView classifyHead = ViewBindings.findChildViewById(rootView, id);
      if (classifyHead == null) {
        break missingId;
      }

      id = ViewIds.classify_head_dialog;
      ClassifyHeaderView classifyHeadDialog = ViewBindings.findChildViewById(rootView, id);
      if (classifyHeadDialog == null) {
        break missingId;
      }

      id = ViewIds.classify_head_dialog_layout;
      LinearLayout classifyHeadDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (classifyHeadDialogLayout == null) {
        break missingId;
      }

      id = ViewIds.classify_type;
      T15TextView classifyType = ViewBindings.findChildViewById(rootView, id);
      if (classifyType == null) {
        break missingId;
      }

      id = ViewIds.placeholder_error;
      View placeholderError = ViewBindings.findChildViewById(rootView, id);
      if (placeholderError == null) {
        break missingId;
      }
      // Same pattern as the actionbar. A failure inside the error indicator layout comes from
      // PageErrorIndicatorBinding.bind, and the lookups from placeholder_loading onward are
      // skipped.
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = ViewIds.tips_layout;
      ThemeRelativeLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = ViewIds.type_line;
      ThemeLine typeLine = ViewBindings.findChildViewById(rootView, id);
      if (typeLine == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      ClassifyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast comes last, so a root that is not a ThemeRelativeLayout throws ClassCastException
      // only after every child, nested ones included, has been found.
      return new LayoutClassifyBinding((ThemeRelativeLayout) rootView, binding_actionbar, appBarLayout, classifyHead, classifyHeadDialog, classifyHeadDialogLayout, classifyType, binding_placeholderError, placeholderLoading, tipsLayout, typeLine, viewPager);
    }
    // Reached only through a break, so id holds the first missing ID from this layout. It never
    // holds an ID from a nested binding, because those failures throw before control gets here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
