/*
 * Binds the tab_index_theme layout and exposes nine child views: two tab labels with their group,
 * an expand label, a divider, a page state view, a theme title, a view pager and a ViewStub.
 * inflate produces the tree and passes its root to bind. bind checks the children in declaration
 * order and stops at the first absent one with an exception naming it.
 */
package com.qq.ac.android.decoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.FixViewPager;
import com.qq.ac.android.view.PageStateView;

import app.res4.ViewIds;
import app.res4.LayoutIds;

public final class TabIndexThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView expand;

  /**
   * ConstraintLayout Group: its visibility applies to all views it references, so the tab views
   * can be shown or hidden together.
   */
  @NonNull
  public final Group groupTab;

  @NonNull
  public final View line;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final TextView tab1;

  @NonNull
  public final TextView tab2;

  /**
   * A ViewStub placeholder. ViewStub.inflate replaces it in its parent with the real layout. After
   * that, this field still points to the detached stub, and inflating it again throws.
   */
  @NonNull
  public final ViewStub themeListLayout;

  @NonNull
  public final TextView themeTitle;

  @NonNull
  public final FixViewPager viewPager;

  private TabIndexThemeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView expand,
      @NonNull Group groupTab, @NonNull View line, @NonNull PageStateView pageState,
      @NonNull TextView tab1, @NonNull TextView tab2, @NonNull ViewStub themeListLayout,
      @NonNull TextView themeTitle, @NonNull FixViewPager viewPager) {
    this.rootView = rootView;
    this.expand = expand;
    this.groupTab = groupTab;
    this.line = line;
    this.pageState = pageState;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.themeListLayout = themeListLayout;
    this.themeTitle = themeTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabIndexThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabIndexThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false avoids attaching during inflation but keeps the parent's layout params. Attaching is
    // done by addView, which requires parent to be non-null.
    View root = inflater.inflate(LayoutIds.tab_index_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabIndexThemeBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in order: expand, group_tab, line, page_state, tab_1, tab_2,
    // theme_list_layout, theme_title, view_pager. The first null breaks out of the block with id
    // still holding that view's id.
    missingId: {
      id = ViewIds.expand;
      TextView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = ViewIds.group_tab;
      Group groupTab = ViewBindings.findChildViewById(rootView, id);
      if (groupTab == null) {
        break missingId;
      }

      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.tab_1;
      TextView tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = ViewIds.tab_2;
      TextView tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      id = ViewIds.theme_list_layout;
      ViewStub themeListLayout = ViewBindings.findChildViewById(rootView, id);
      if (themeListLayout == null) {
        break missingId;
      }

      id = ViewIds.theme_title;
      TextView themeTitle = ViewBindings.findChildViewById(rootView, id);
      if (themeTitle == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      FixViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById looks only below it. A
      // non-ConstraintLayout root throws a ClassCastException.
      return new TabIndexThemeBinding((ConstraintLayout) rootView, expand, groupTab, line,
          pageState, tab1, tab2, themeListLayout, themeTitle, viewPager);
    }
    // getResourceName yields the readable id name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
