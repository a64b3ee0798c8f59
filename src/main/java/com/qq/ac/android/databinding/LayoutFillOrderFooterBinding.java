/*
 * Binds the fill order footer layout, whose ThemeRelativeLayout root holds one text view,
 * allCount. inflate creates the tree, and bind looks that view up by id and throws if it is
 * absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class LayoutFillOrderFooterBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final T13TextView allCount;

  private LayoutFillOrderFooterBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull T13TextView allCount) {
    this.rootView = rootView;
    this.allCount = allCount;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching it.
   */
  @NonNull
  public static LayoutFillOrderFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; the root is added to parent afterwards only when
   * attachToParent is true, so parent must then be non-null.
   */
  @NonNull
  public static LayoutFillOrderFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_fill_order_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFillOrderFooterBinding bind(@NonNull View rootView) {
    int id;
    // With one required view the labeled block has a single exit: it either returns the binding or
    // breaks with id set to all_count.
    missingId: {
      id = ViewIds.all_count;
      T13TextView allCount = ViewBindings.findChildViewById(rootView, id);
      if (allCount == null) {
        break missingId;
      }

      return new LayoutFillOrderFooterBinding((ThemeRelativeLayout) rootView, allCount);
    }
    // Reached only when allCount is missing; the message carries the resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
