/*
 * Gives typed access to a single FixViewPager, found by the viewpage id, inside the RelativeLayout
 * root of the layout_guide_page layout. inflate builds the tree and calls bind. bind returns a
 * binding only when the pager is present, and otherwise throws, naming the missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.FixViewPager;

public final class LayoutGuidePageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child view the binding exposes; any other view in the layout must be reached through
   * getRoot.
   */
  @NonNull
  public final FixViewPager viewpage;

  private LayoutGuidePageBinding(@NonNull RelativeLayout rootView,
      @NonNull FixViewPager viewpage) {
    this.rootView = rootView;
    this.viewpage = viewpage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root without attaching it;
    // attachToParent true needs a non-null parent, because addView is called on it next.
    View root = inflater.inflate(LayoutRes2.layout_guide_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a RelativeLayout with a FixViewPager under the viewpage id.
   */
  @NonNull
  public static LayoutGuidePageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // With only one lookup, the id reported on failure is always viewpage.
      id = ViewIds.viewpage;
      FixViewPager viewpage = ViewBindings.findChildViewById(rootView, id);
      if (viewpage == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root class throws a
      // ClassCastException.
      return new LayoutGuidePageBinding((RelativeLayout) rootView, viewpage);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
