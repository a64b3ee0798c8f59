/*
 * Binds the activity_bookshelf layout. inflate builds it, and bind looks up six child views by id,
 * from btn_edit to viewpager, then passes them with the root to the private constructor. None is
 * an included layout, so every field holds a view directly. The first id not found stops binding
 * with a NullPointerException naming that resource, so callers get either every field set or no
 * binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.FixViewPager;
import com.qq.ac.android.view.tablayout.TopTabLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T16TextView;

public final class ActivityBookshelfBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final T16TextView btnEdit;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  /**
   * A plain RelativeLayout here, while the title_layout in activity_animation is bound as a
   * ThemeRelativeLayout.
   */
  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Typed as a plain View, so only View members are available without a cast.
   */
  @NonNull
  public final View topSystemLayout;

  @NonNull
  public final TopTabLayout topTabLayout;

  @NonNull
  public final FixViewPager viewpager;

  /**
   * Private, so only bind creates instances, and only after all six lookups succeed.
   */
  private ActivityBookshelfBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull T16TextView btnEdit, @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull RelativeLayout titleLayout, @NonNull View topSystemLayout,
      @NonNull TopTabLayout topTabLayout, @NonNull FixViewPager viewpager) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.horizontalScrollView = horizontalScrollView;
    this.titleLayout = titleLayout;
    this.topSystemLayout = topSystemLayout;
    this.topTabLayout = topTabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookshelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is set to false so the inflater returns the layout root rather than the parent; the
    // parent is still used for layout params.
    View root = inflater.inflate(LayoutRes2.activity_bookshelf, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookshelfBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Example: if btn_edit and horizontalScrollView are found but title_layout is not, id equals
    // ViewIds.title_layout at the break, and the message names that resource.
    missingId: {
      id = ViewIds.btn_edit;
      T16TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      // This id is written in camelCase, unlike the snake_case ids around it, and must be
      // referenced exactly as spelled.
      id = ViewIds.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = ViewIds.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = ViewIds.top_system_layout;
      View topSystemLayout = ViewBindings.findChildViewById(rootView, id);
      if (topSystemLayout == null) {
        break missingId;
      }

      id = ViewIds.top_tab_layout;
      TopTabLayout topTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (topTabLayout == null) {
        break missingId;
      }

      id = ViewIds.viewpager;
      FixViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast to ThemeRelativeLayout only after every lookup, so a root of another type
      // throws ClassCastException only when all six children exist.
      return new ActivityBookshelfBinding((ThemeRelativeLayout) rootView, btnEdit,
          horizontalScrollView, titleLayout, topSystemLayout, topTabLayout, viewpager);
    }
    // Only a break reaches this line, and id then holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
