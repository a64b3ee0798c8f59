/*
 * Provides typed handles to the four required children of the activity_user_decoration layout
 * under a ConstraintLayout root: a back button, a tip text, an AnimationTabLayout and a
 * DecorationViewPager. The inflate overloads build the tree and pass its root to bind. bind checks
 * each id in turn and returns the binding only when all four are found. The first absent view
 * stops the search, and its resource name goes into a NullPointerException.
 */
package com.qq.ac.android.decoration.databinding;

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

import com.qq.ac.android.decoration.view.DecorationViewPager;
import com.qq.ac.android.view.widget.AnimationTabLayout;

import app.res4.LayoutIds;
import app.res4.ViewIds;

public final class ActivityUserDecorationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView newTip;

  @NonNull
  public final AnimationTabLayout tabLayout;

  @NonNull
  public final DecorationViewPager viewPager;

  private ActivityUserDecorationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull TextView newTip,
      @NonNull AnimationTabLayout tabLayout, @NonNull DecorationViewPager viewPager) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.newTip = newTip;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDecorationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDecorationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater, so passing true
    // requires a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_user_decoration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDecorationBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    // The order is back_btn, new_tip, tab_layout, view_pager, so a layout lacking both new_tip and
    // view_pager reports new_tip.
    missingId: {
      id = ViewIds.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = ViewIds.new_tip;
      TextView newTip = ViewBindings.findChildViewById(rootView, id);
      if (newTip == null) {
        break missingId;
      }

      id = ViewIds.tab_layout;
      AnimationTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      DecorationViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new ActivityUserDecorationBinding((ConstraintLayout) rootView, backBtn, newTip,
          tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
