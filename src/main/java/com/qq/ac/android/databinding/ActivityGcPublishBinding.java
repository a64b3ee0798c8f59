/*
 * Binds the publish screen layout, rooted in a ThemeRelativeLayout, to typed references for its
 * fragment container, back icon, action bar and title. Both inflate methods end in bind, and a
 * root inflated elsewhere can go straight to bind. bind looks up the four children in a fixed
 * order and either returns a binding holding all of them or throws, naming the first id it could
 * not find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.ThemeActionBar;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class ActivityGcPublishBinding implements ViewBinding {
  /**
   * Holds the layout root; getRoot returns it typed as ThemeRelativeLayout instead of plain View.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final ThemeIcon ivBack;

  @NonNull
  public final ThemeActionBar topNovelLayout;

  @NonNull
  public final TextView tvTitle;

  private ActivityGcPublishBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull FrameLayout fragment, @NonNull ThemeIcon ivBack, @NonNull ThemeActionBar topNovelLayout,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fragment = fragment;
    this.ivBack = ivBack;
    this.topNovelLayout = topNovelLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGcPublishBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGcPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here and attaching is done by hand below, so the inflater returns the
    // layout root itself rather than the parent. The parent is still passed so the root gets
    // layout params built for it. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutRes2.activity_gc_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGcPublishBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      ThemeIcon ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.top_novel_layout;
      ThemeActionBar topNovelLayout = ViewBindings.findChildViewById(rootView, id);
      if (topNovelLayout == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view given to bind is not a
      // ThemeRelativeLayout.
      return new ActivityGcPublishBinding((ThemeRelativeLayout) rootView, fragment, ivBack,
          topNovelLayout, tvTitle);
    }
    // getResourceName gives the full package:type/entry name, so the message names the exact view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
