/*
 * Binds the activity_main layout. inflate builds the tree from LayoutRes2.activity_main and hands
 * its root to bind, and bind can also be called on a tree inflated elsewhere. bind looks up each
 * required child by id and either returns a binding that holds them in final fields or throws
 * naming the missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.MainTabView;

/**
 * This class contains references to the views in a layout file, allowing for direct access
 * to them without the need to repeatedly call {@code findViewById}.
 */
@SuppressWarnings("UnnecessaryInitCause")
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final MainTabView mainTabView;

  /**
   * Same object as rootView: bind takes it by casting the root, because this view is the root
   * itself.
   */
  @NonNull
  public final RelativeLayout relMain;

  @SuppressWarnings("NullableProblems")
  @NonNull
  private final RelativeLayout rootView;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull MainTabView mainTabView,
      @NonNull RelativeLayout relMain) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.mainTabView = mainTabView;
    this.relMain = relMain;
  }

  @SuppressWarnings("NullableProblems")
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching the root; the next step attaches it when asked.
    View root = inflater.inflate(LayoutRes2.activity_main, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the failing id in it. If main_tab_view is
    // absent, id holds ViewIds.main_tab_view and the message names that view.
    missingId:
    {
      id = ViewIds.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.main_tab_view;
      MainTabView mainTabView = ViewBindings.findChildViewById(rootView, id);
      if (mainTabView == null) {
        break missingId;
      }

      RelativeLayout relMain = (RelativeLayout) rootView;

      return new ActivityMainBinding((RelativeLayout) rootView, fragmentContainer, mainTabView,
          relMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
