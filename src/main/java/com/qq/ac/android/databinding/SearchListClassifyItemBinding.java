/*
 * Binds the classify item of the search list: a ThemeRelativeLayout root holding one required
 * T14TextView, classTips, which bind finds after inflate loads
 * LayoutRes2.search_list_classify_item.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T14TextView;

public final class SearchListClassifyItemBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final T14TextView classTips;

  private SearchListClassifyItemBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull T14TextView classTips) {
    this.rootView = rootView;
    this.classTips = classTips;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListClassifyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListClassifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.search_list_classify_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListClassifyItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the block either returns a binding or breaks with id set to class_tips
    // for the error.
    missingId: {
      id = ViewIds.class_tips;
      T14TextView classTips = ViewBindings.findChildViewById(rootView, id);
      if (classTips == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a ThemeRelativeLayout.
      return new SearchListClassifyItemBinding((ThemeRelativeLayout) rootView, classTips);
    }
    // The thrown NullPointerException carries the resource name, ending in id/class_tips, rather
    // than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
