/*
 * Wraps one inflated gallery layout in an object that holds direct references to its views. Both
 * inflate overloads build the view tree and pass it to bind, which looks up each required child by
 * ID, casts the root, and stores everything in final fields. If any lookup finds nothing, binding
 * stops with an exception naming that ID, so a binding that is returned never holds null views.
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

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.NumberIndicator;
import com.qq.ac.android.view.ViewPagerFixed;

public final class PluginTopicGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPagerFixed gallery;

  @NonNull
  public final NumberIndicator galleryIndicator;

  @NonNull
  public final RelativeLayout main;

  private PluginTopicGalleryBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPagerFixed gallery, @NonNull NumberIndicator galleryIndicator,
      @NonNull RelativeLayout main) {
    this.rootView = rootView;
    this.gallery = gallery;
    this.galleryIndicator = galleryIndicator;
    this.main = main;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PluginTopicGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PluginTopicGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so parent only supplies layout parameters.
    // Attaching is done just below, and calling with attachToParent true and a null parent fails
    // at addView.
    View root = inflater.inflate(LayoutRes2.plugin_topic_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PluginTopicGalleryBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it names the first view found missing, in
    // the order the lookups run.
    int id;
    missingId: {
      id = ViewIds.gallery;
      ViewPagerFixed gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = ViewIds.gallery_indicator;
      NumberIndicator galleryIndicator = ViewBindings.findChildViewById(rootView, id);
      if (galleryIndicator == null) {
        break missingId;
      }

      // main is the root itself, not a child lookup, so it refers to the same object as rootView.
      // A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout main = (RelativeLayout) rootView;

      return new PluginTopicGalleryBinding((RelativeLayout) rootView, gallery, galleryIndicator,
          main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
