/*
 * Holds typed references to the payment web page screen built from R.layout.activity_midas_h5_pay.
 * inflate creates the layout detached unless told to attach it, then bind looks up top_bar and
 * wraps it in ActionbarOnlyBtnBackBinding. bind then looks up webView and throws, naming the first
 * missing id, if either lookup fails.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Use this class to access {@link View} and its subviews.
 */
public final class ActivityMidasH5PayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a nested binding over the top_bar view, so the bar's own buttons are reached through
   * it.
   */
  @NonNull
  public final ActionbarOnlyBtnBackBinding topBar;

  /**
   * This is the com.tencent.smtt.sdk WebView, not android.webkit.WebView, so the webView id in the
   * layout must be that class.
   */
  @NonNull
  public final WebView webView;

  private ActivityMidasH5PayBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionbarOnlyBtnBackBinding topBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMidasH5PayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMidasH5PayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added by hand, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_midas_h5_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMidasH5PayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.top_bar;
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      // The wrapping happens only after the null check, so ActionbarOnlyBtnBackBinding.bind never
      // receives null.
      ActionbarOnlyBtnBackBinding binding_topBar = ActionbarOnlyBtnBackBinding.bind(topBar);

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a different root type fails here with
      // ClassCastException.
      return new ActivityMidasH5PayBinding((RelativeLayout) rootView, binding_topBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
