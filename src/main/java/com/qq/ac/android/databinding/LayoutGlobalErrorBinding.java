/*
 * Gives typed access to the six views of the layout_global_error layout under a LinearLayout root.
 * inflate builds the tree and hands its root to bind; bind can also take a root inflated
 * elsewhere. bind looks up each child by id and either constructs the binding with all six views
 * or throws, naming the first id it could not find.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.uistandard.text.T12TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;
import com.qq.ac.android.view.uistandard.text.T16TextView;

public final class LayoutGlobalErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeImageView ivOffline;

  /**
   * The retry_button id is bound as a LinearLayout, not as a button class, so bind fails with a
   * ClassCastException if a view of an unrelated class sits under that id.
   */
  @NonNull
  public final LinearLayout retryButton;

  @NonNull
  public final T16TextView retryText;

  @NonNull
  public final T15TextView testNetdetect;

  @NonNull
  public final T12TextView tvNetworkErrorTips;

  /**
   * Bound to tv_network_error_tips_2; the field name drops the underscore before the digit.
   */
  @NonNull
  public final T12TextView tvNetworkErrorTips2;

  private LayoutGlobalErrorBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeImageView ivOffline, @NonNull LinearLayout retryButton,
      @NonNull T16TextView retryText, @NonNull T15TextView testNetdetect,
      @NonNull T12TextView tvNetworkErrorTips, @NonNull T12TextView tvNetworkErrorTips2) {
    this.rootView = rootView;
    this.ivOffline = ivOffline;
    this.retryButton = retryButton;
    this.retryText = retryText;
    this.testNetdetect = testNetdetect;
    this.tvNetworkErrorTips = tvNetworkErrorTips;
    this.tvNetworkErrorTips2 = tvNetworkErrorTips2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGlobalErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGlobalErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root even when it is not
    // attached; attachToParent true requires parent to be non-null, because addView is then called
    // on it.
    View root = inflater.inflate(LayoutRes2.layout_global_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a LinearLayout containing all six ids.
   */
  @NonNull
  public static LayoutGlobalErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The lookups run in field order, from iv_offline to tv_network_error_tips_2, and that order
      // decides which id the error reports when more than one is missing.
      id = ViewIds.iv_offline;
      ThemeImageView ivOffline = ViewBindings.findChildViewById(rootView, id);
      if (ivOffline == null) {
        break missingId;
      }

      id = ViewIds.retry_button;
      LinearLayout retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = ViewIds.retry_text;
      T16TextView retryText = ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      id = ViewIds.test_netdetect;
      T15TextView testNetdetect = ViewBindings.findChildViewById(rootView, id);
      if (testNetdetect == null) {
        break missingId;
      }

      id = ViewIds.tv_network_error_tips;
      T12TextView tvNetworkErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkErrorTips == null) {
        break missingId;
      }

      id = ViewIds.tv_network_error_tips_2;
      T12TextView tvNetworkErrorTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkErrorTips2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root class throws
      // here even though every child was found.
      return new LayoutGlobalErrorBinding((LinearLayout) rootView, ivOffline, retryButton,
          retryText, testNetdetect, tvNetworkErrorTips, tvNetworkErrorTips2);
    }
    // Failure path: id holds the id of the lookup that returned null, and it is turned into a
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
