/*
 * Holds typed references into layout_live_webview, whose root is a RadiusFrame holding a
 * PageStateView and a RelativeLayout named web. inflate builds the tree and passes its root to
 * bind. bind looks up page_state and then web, and throws a NullPointerException naming the first
 * id it cannot find.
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
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RadiusFrame;

public final class LayoutLiveWebviewBinding implements ViewBinding {
  @NonNull
  private final RadiusFrame rootView;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final RelativeLayout web;

  private LayoutLiveWebviewBinding(@NonNull RadiusFrame rootView, @NonNull PageStateView pageState,
      @NonNull RelativeLayout web) {
    this.rootView = rootView;
    this.pageState = pageState;
    this.web = web;
  }

  @Override
  @NonNull
  public RadiusFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params. Attaching is done by hand below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_live_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveWebviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.page_state;
      PageStateView pageState = rootView.findViewById(id);
      if (pageState == null) {
        break missingId;
      }

      id = R.id.web;
      RelativeLayout web = rootView.findViewById(id);
      if (web == null) {
        break missingId;
      }

      // The cast is to RadiusFrame, unlike the ConstraintLayout roots of the other bindings here,
      // so any other root type throws ClassCastException.
      return new LayoutLiveWebviewBinding((RadiusFrame) rootView, pageState, web);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
