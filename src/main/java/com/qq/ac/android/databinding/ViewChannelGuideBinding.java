/*
 * Wraps a small guide layout whose only bound child is an ImageView under a RelativeLayout root.
 * The inflate overloads inflate the layout and pass the root to bind, which returns a binding or
 * throws if the image is missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ViewChannelGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView channelGuide;

  private ViewChannelGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView channelGuide) {
    this.rootView = rootView;
    this.channelGuide = channelGuide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChannelGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChannelGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater. With attachToParent true, parent
    // must not be null.
    View root = inflater.inflate(LayoutRes2.view_channel_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChannelGuideBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = ViewIds.channel_guide;
      ImageView channelGuide = ViewBindings.findChildViewById(rootView, id);
      if (channelGuide == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after the image lookup
      // has succeeded.
      return new ViewChannelGuideBinding((RelativeLayout) rootView, channelGuide);
    }
    // Only reachable when channel_guide was not found. The exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
