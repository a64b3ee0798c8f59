/*
 * Wraps one inflated list-row layout and keeps typed references to its three required child views.
 * Either inflate overload produces the root view and passes it to bind. bind finds each child by
 * ID in a fixed order and either constructs the holder or throws a NullPointerException that names
 * the first missing ID.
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
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ItemNetdetectListviewBinding implements ViewBinding {
  /**
   * The top view of the layout. bind narrows it with a cast to ThemeRelativeLayout, so a layout
   * with another top element type fails with a ClassCastException.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeImageView headImg;

  @NonNull
  public final T15TextView mainInfo;

  @NonNull
  public final T13TextView testResultText;

  private ItemNetdetectListviewBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeImageView headImg, @NonNull T15TextView mainInfo,
      @NonNull T13TextView testResultText) {
    this.rootView = rootView;
    this.headImg = headImg;
    this.mainInfo = mainInfo;
    this.testResultText = testResultText;
  }

  /**
   * Returns the same view bind received, which is attached to a parent only if inflate was asked
   * to attach it.
   */
  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNetdetectListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the root no parent-derived layout params and leaves it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNetdetectListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point. Because attaching is done separately
    // below, a null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(LayoutRes2.item_netdetect_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNetdetectListviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the lookup in progress, so breaking out of this block leaves it
    // pointing at the view that was missing.
    missingId: {
      id = ViewIds.head_img;
      ThemeImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = ViewIds.main_info;
      T15TextView mainInfo = ViewBindings.findChildViewById(rootView, id);
      if (mainInfo == null) {
        break missingId;
      }

      id = ViewIds.test_result_text;
      T13TextView testResultText = ViewBindings.findChildViewById(rootView, id);
      if (testResultText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed, which is what lets every field be NonNull.
      return new ItemNetdetectListviewBinding((ThemeRelativeLayout) rootView, headImg, mainInfo,
          testResultText);
    }
    // For example, if test_result_text is absent, head_img and main_info are found, id is
    // ViewIds.test_result_text at the break, and the exception message carries its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
