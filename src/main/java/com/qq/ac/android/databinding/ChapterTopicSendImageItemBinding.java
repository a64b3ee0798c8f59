/*
 * Holds typed references to the views of the chapter_topic_send_image_item layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate that layout, optionally add it to a parent, and
 * pass the root to bind. bind looks up ten child views by id in a fixed order and either builds
 * the binding or throws, naming the first id it could not find. Every field is final and is set
 * once in the private constructor.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.uistandard.text.T10TextView;

public final class ChapterTopicSendImageItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility to each view it references, so one call can
   * show or hide that whole set.
   */
  @NonNull
  public final Group error;

  @NonNull
  public final View errorBackground;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final T10TextView errorText;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final Group loading;

  @NonNull
  public final View loadingBackground;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final T10TextView loadingText;

  /**
   * Private, so bind is the only way to create an instance, and bind passes only lookups that
   * returned non-null.
   */
  private ChapterTopicSendImageItemBinding(@NonNull ConstraintLayout rootView, @NonNull Group error,
      @NonNull View errorBackground, @NonNull ImageView errorImage,
      @NonNull T10TextView errorText, @NonNull ImageView ivAlbum, @NonNull ImageView ivDel,
      @NonNull Group loading, @NonNull View loadingBackground, @NonNull ImageView loadingImage,
      @NonNull T10TextView loadingText) {
    this.rootView = rootView;
    this.error = error;
    this.errorBackground = errorBackground;
    this.errorImage = errorImage;
    this.errorText = errorText;
    this.ivAlbum = ivAlbum;
    this.ivDel = ivDel;
    this.loading = loading;
    this.loadingBackground = loadingBackground;
    this.loadingImage = loadingImage;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterTopicSendImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the returned root is detached and the caller has to add it to
    // a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterTopicSendImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params that
    // suit the parent without attaching the view; attaching happens in the next step.
    View root = inflater.inflate(LayoutRes2.chapter_topic_send_image_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterTopicSendImageItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block past the return, with id still holding the id that
    // failed. For example, if the first five lookups succeed and iv_del is absent, the break
    // leaves id as ViewIds.iv_del and the exception below names it.
    missingId: {
      id = ViewIds.error;
      Group error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = ViewIds.error_background;
      View errorBackground = ViewBindings.findChildViewById(rootView, id);
      if (errorBackground == null) {
        break missingId;
      }

      id = ViewIds.error_image;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = ViewIds.error_text;
      T10TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ViewIds.iv_album;
      ImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = ViewIds.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = ViewIds.loading;
      Group loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ViewIds.loading_background;
      View loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = ViewIds.loading_image;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = ViewIds.loading_text;
      T10TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ChapterTopicSendImageItemBinding((ConstraintLayout) rootView, error,
          errorBackground, errorImage, errorText, ivAlbum, ivDel, loading, loadingBackground,
          loadingImage, loadingText);
    }
    // Reached only through a break. getResourceName turns the integer id into its
    // package:type/name form, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
